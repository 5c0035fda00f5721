/*
 * Plain holder for three numbered subject, URL and content groups plus join and login URLs. All
 * fields are nullable and start as null.
 */
package kr.co.torteren.basemodule.data

class MainData {
    var subject1: String? = null
    var main_url1: String? = null
    var subject2: String? = null
    var main_url2: String? = null
    var subject3: String? = null
    var main_url3: String? = null
    var join_url: String? = null
    var login_url: String? = null
    var conts1: String? = null
    var conts2: String? = null
    var conts3: String? = null
}
