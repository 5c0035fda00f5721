/*
 * Holds process-wide mutable settings in a companion object; main_logo is read as a drawable ID
 * whenever a ListHeaderView is built.
 */
package kr.co.torteren.basemodule

class ResourceManager {

    companion object {
        var intro = 0
        var main_logo = 0
        var profile_btn = 0
        var main_live = 0
        var main_btnplay = 0
        var main_hotlive = 0
        var alert_color: String? = null
        var appKey: String? = null
    }

}
