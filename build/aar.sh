#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aar on the class paths and generates R with aapt.
# Usage: build/aar.sh <project dir> <target dir>
set -euo pipefail
base=$1; target=$2
out=$target/aar-x
rm -rf "$out"; mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=kr.co.torteren.basemodule
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$out/$name
  unzip -q -o "$aar" -d "$dir"
  # androidx.test's AARs, which Robolectric brings, are for the tests only
  case $name in monitor-*|espresso-idling-resource-*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -s "$dir/R.txt" ] && packages=$packages:$package
  # android.support's resources clash with androidx's; their R classes still come from the packages list
  case $package in android.support.*|android.arch.*) continue ;; esac
  if [ -d "$dir/res" ]; then
    # aapt v1 reads no <id name="x"/> shorthand
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_args[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
