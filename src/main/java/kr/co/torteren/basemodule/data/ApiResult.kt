package kr.co.torteren.basemodule.data

import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Null fields are left out when this is written as JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
open class ApiResult {

    /**
     * Unknown JSON keys, null values included, land here instead of failing deserialization and
     * are written back out as top-level fields.
     */
    @JsonIgnore
    private val additionalProperties: MutableMap<String, Any?> = HashMap()

    @JsonAnyGetter
    fun getAdditionalProperties(): Map<String, Any?> {
        return additionalProperties
    }

    @JsonAnySetter
    fun setAdditionalProperty(name: String, value: Any?) {
        additionalProperties[name] = value
    }
}
