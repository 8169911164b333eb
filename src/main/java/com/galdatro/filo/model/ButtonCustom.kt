/*
 * Holds a title and a link that are read from and written to a JSON object string under the keys
 * title and link. A missing key leaves an empty string, and Serializable lets instances go where
 * Java serialization is required.
 */
package com.galdatro.filo.model

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ButtonCustom : Serializable {
    var title: String = ""
    var link: String = ""

    constructor()

    constructor(jsonString: String) {
        val obj = JSONObject(jsonString)
        if (obj.has("title")) title = obj.getString("title")
        if (obj.has("link")) link = obj.getString("link")
    }

    override fun toString(): String {
        val obj = JSONObject()
        try {
            obj.put("title", title)
            obj.put("link", link)
        } catch (e: JSONException) {
            return e.toString()
        }
        return obj.toString()
    }

    /**
     * Uses no receiver state. One element that fails to parse throws, and the whole list is lost.
     */
    fun getList(jsonStr: String): ArrayList<ButtonCustom> {
        val list = ArrayList<ButtonCustom>()
        val array = JSONArray(jsonStr)
        for (i in 0 until array.length()) {
            list.add(ButtonCustom(array.getString(i)))
        }
        return list
    }
}
