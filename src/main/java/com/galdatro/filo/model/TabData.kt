/*
 * Turns a JSON array of single-key objects into TabData items, using the key as `key` and its
 * value as `title`; `isActive` stays false from the no-arg constructor.
 */
package com.galdatro.filo.model

import org.json.JSONArray
import org.json.JSONObject

class TabData(var key:String,var title:String,var isActive:Boolean) {
    constructor():this("","",false)

    fun getList(jsonStr: String):ArrayList<TabData>{
        val arrayList=ArrayList<TabData>();
        val jsonArray=JSONArray(jsonStr)

        for (i in 0..jsonArray.length()-1){
            val jsonObject= JSONObject(jsonArray.getString(i))
            // Only the first key of each object is read, so {"home":"Home"} gives key "home" and
            // title "Home".
            val key=jsonObject.keys().next()
            title=jsonObject.getString(key)
            val tabData= TabData();
            tabData.key= key
            tabData.title= title
            arrayList.add(tabData)
        }

        return arrayList
    }
}
