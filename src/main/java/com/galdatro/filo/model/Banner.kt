/*
 * Carries the text, colors, image addresses, link and height of one banner, filled from a JSON
 * object string and turned back into one by toString. The string constructor copies only keys that
 * are present, so a missing key leaves its field at the default: an empty string, or 340 for
 * height. Key names differ between writing and reading: toString emits bnrlink and url_img_mob,
 * which the constructor accepts as fallbacks, so a written banner parses back to the same values.
 */
package com.galdatro.filo.model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Banner {
    var title: String = ""
    var subtitle: String = ""
    var btnText: String = ""
    var smallImg: String = ""
    var mediumImg: String = ""
    var bigImg: String = ""
    var gradientColor1: String = ""
    var gradientColor2: String = ""
    var btnBgColor: String = ""
    var btnTextColor: String = ""
    var titleColor: String = ""
    var subtitleColor: String = ""

    var bnrLink: String = ""
    var targetBlk: String = ""
    var dataType: String = ""

    /**
     * Kept when the JSON has no h key.
     */
    var height: Int = 340
    var urlImg: String = ""
    var urlImgTablet: String = ""

    constructor()

    /**
     * Throws JSONException if the string is not a JSON object, or if a present key holds a value
     * its getter cannot convert, such as a non-numeric h.
     */
    constructor(jsonString: String) {
        val obj = JSONObject(jsonString)
        if (obj.has("title")) title = obj.getString("title")
        if (obj.has("subtitle")) subtitle = obj.getString("subtitle")
        if (obj.has("btntext")) btnText = obj.getString("btntext")
        if (obj.has("smallImg")) smallImg = obj.getString("smallImg")
        if (obj.has("mediumImg")) mediumImg = obj.getString("mediumImg")
        if (obj.has("bigImg")) bigImg = obj.getString("bigImg")
        if (obj.has("gradientcolor1")) gradientColor1 = obj.getString("gradientcolor1")
        if (obj.has("gradientcolor2")) gradientColor2 = obj.getString("gradientcolor2")
        if (obj.has("btnbgcolor")) btnBgColor = obj.getString("btnbgcolor")
        if (obj.has("btntextcolor")) btnTextColor = obj.getString("btntextcolor")
        if (obj.has("titlecolor")) titleColor = obj.getString("titlecolor")
        if (obj.has("subtitlecolor")) subtitleColor = obj.getString("subtitlecolor")

        // link takes precedence, and bnrlink is read only when link is absent; bnrlink is the key
        // toString writes.
        if (obj.has("link")) bnrLink = obj.getString("link")
        else if (obj.has("bnrlink")) bnrLink = obj.getString("bnrlink")
        if (obj.has("targetblk")) targetBlk = obj.getString("targetblk")
        if (obj.has("dataType")) dataType = obj.getString("dataType")

        // url_img_app wins over url_img_mob. toString writes url_img_mob, so parsing its output
        // still restores urlImg.
        if (obj.has("url_img_app")) urlImg = obj.getString("url_img_app")
        else if (obj.has("url_img_mob")) urlImg = obj.getString("url_img_mob")
        if (obj.has("url_img")) urlImgTablet = obj.getString("url_img")
        if (obj.has("h")) height = obj.getInt("h")
    }

    override fun toString(): String {
        val obj = JSONObject()
        try {
            obj.put("title", title)
            obj.put("subtitle", subtitle)
            obj.put("btntext", btnText)
            obj.put("smallImg", smallImg)
            obj.put("mediumImg", mediumImg)
            obj.put("bigImg", bigImg)
            obj.put("gradientcolor1", gradientColor1)
            obj.put("gradientcolor2", gradientColor2)
            obj.put("btnbgcolor", btnBgColor)
            obj.put("btntextcolor", btnTextColor)
            obj.put("titlecolor", titleColor)
            obj.put("subtitlecolor", subtitleColor)

            obj.put("bnrlink", bnrLink)
            obj.put("targetblk", targetBlk)
            obj.put("dataType", dataType)
            obj.put("url_img_mob", urlImg)
            obj.put("url_img", urlImgTablet)
            obj.put("h", height)
        } catch (e: JSONException) {
            return e.toString()
        }
        return obj.toString()
    }

    /**
     * Reads no state of the receiver, so any instance, such as Banner(), can call it. Each element
     * is taken as a string and parsed by the JSON constructor, so one bad element throws and no
     * list is returned.
     */
    fun getList(jsonStr: String): ArrayList<Banner> {
        val list = ArrayList<Banner>()
        val array = JSONArray(jsonStr)
        for (i in 0 until array.length())
            list.add(Banner(array.getString(i)))
        return list
    }
}
