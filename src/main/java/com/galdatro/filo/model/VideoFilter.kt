/*
 * Holds an id and title pair that round-trips through JSON with the keys "Id" and "t". The string
 * constructor reads these keys, toString writes them back, and getList applies the constructor to
 * each element of a JSON array.
 */
package com.galdatro.filo.model

import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VideoFilter():Serializable {

    var id:String=""
    var title:String=""
    /**
     * A missing key leaves that field at its default, and malformed JSON throws JSONException from
     * the JSONObject constructor.
     */
    constructor(jsonString:String):this(){
        val jsonObject=JSONObject(jsonString)
        if(jsonObject.has("Id")){
            id=jsonObject.getString("Id")
        }
        if(jsonObject.has("t")){
            title=jsonObject.getString("t")
        }
    }

    /**
     * Returns JSON rather than display text; if put fails, it returns the exception's text
     * instead.
     */
    override fun toString(): String {
        var jsonObject= JSONObject()
        try {
            jsonObject.put("Id", id)
            jsonObject.put("t", title)

        }
        catch (exception:JSONException) {
            return exception.toString()
        }
        return jsonObject.toString()
    }

    companion object {

        @JvmStatic
        fun getList(jsonStr: String):ArrayList<VideoFilter>{

            val arrayListVideoFilters= ArrayList<VideoFilter>()
            val jsonArray=JSONArray(jsonStr)
            for (i in 0..jsonArray.length()-1){
                // Each array element must be JSON object text, because it is parsed again by the
                // string constructor.
                val jsonObject=jsonArray.getString(i)
                val videoFilter= VideoFilter(jsonObject)
                arrayListVideoFilters.add(videoFilter)
            }
            return arrayListVideoFilters
        }

        const val NO_INCOME_VAR="noIncomeVar"
        const val INCOME_VAR="incomeVar"
        const val REPUBLISH="republish"
        const val MADE_BY_ME="madeByMe"
        const val NORMAL="normal"

    }
}
