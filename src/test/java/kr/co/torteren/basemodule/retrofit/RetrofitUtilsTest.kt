/*
 * Checks RetrofitUtils against a MockWebServer, along with the request bodies it builds for text,
 * image files and JSON.
 */
package kr.co.torteren.basemodule.retrofit

import java.io.File
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class RetrofitUtilsTest {

    @Test
    fun parsesAnswersWhateverTheCaseOfTheirNamesAndKeepsUnknownKeys() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"LIST":[{"Title":"제목","cont":"내용","color":"red"}],"status":"ok","notice":null}"""))
        // Points api.base.url at the mock server's root before RetrofitUtils.instance is first
        // used in this test.
        System.setProperty("api.base.url", server.url("/").toString())

        val response = RetrofitUtils.instance.service.getProfileApiMaybe("torteren_ab").blockingGet()
        val item = response.list!![0]
        // Keys match fields regardless of case, so LIST and Title fill list and title; bannerList
        // is absent from the body and stays null.
        assertEquals(listOf("제목", "내용", null), listOf(item.title, item.cont, response.bannerList))
        // Unknown keys, null values included, are kept per object: status and notice on the
        // response, color on the item.
        assertEquals(listOf(mapOf("status" to "ok", "notice" to null), mapOf("color" to "red")), listOf(response.getAdditionalProperties(), item.getAdditionalProperties()))
        val request = server.takeRequest()
        // The call posts to /action/profileApiAction.php with the app code as a form field.
        assertEquals(listOf("/action/profileApiAction.php", "app_code=torteren_ab"), listOf(request.path, request.body.readUtf8()))
        server.shutdown()
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8 text.
     */
    private fun RequestBody.text() = Buffer().also { writeTo(it) }.readUtf8()

    @Test
    fun requestBodiesCarryTheirContentTypes() {
        val image = File.createTempFile("image", ".png").apply { writeText("png") }
        val bodies = listOf(
            RetrofitUtils.instance.getStringRequestBody(null),
            RetrofitUtils.instance.getStringRequestBody("값"),
            RetrofitUtils.instance.getImageRequestBody(image),
            RetrofitUtils.instance.getJsonRequestBody(JSONObject().put("a", 1)))
        assertEquals(listOf("text/plain; charset=utf-8", "text/plain; charset=utf-8", "image/*", "application/json; charset=utf-8"), bodies.map { it.contentType().toString() })
        // A null string gives an empty text/plain body, and the image body holds the file's bytes
        // as written.
        assertEquals(listOf("", "값", "png", """{"a":1}"""), bodies.map { it.text() })
    }
}
