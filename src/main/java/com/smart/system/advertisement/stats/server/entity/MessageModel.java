/*
 * Carries one upload payload: the JSON text together with the database row ids that were packed
 * into it and those that could not be turned into JSON. StatisticsJsonUtils builds it with the
 * four-argument constructor, so the rows behind a payload can be identified afterwards. The
 * shorter constructors leave the omitted lists null.
 */
package com.smart.system.advertisement.stats.server.entity;

import java.util.List;

public class MessageModel {
    /**
     * StatisticsJsonUtils always passes an empty list here.
     */
    public List<Integer> iscDbRowIds;
    /**
     * Row ids of common logs whose entries made it into jsonData.
     */
    public List<Integer> commonDbRowIds;
    /**
     * Row ids of common logs that were left out because their value or attribute text was not
     * valid JSON.
     */
    public List<Integer> commonDbJsonCreateFailRowIds;
    public String jsonData;

    public MessageModel(String jsonData) {
        this.jsonData = jsonData;
    }

    public MessageModel(String jsonData, List<Integer> iscDbRowIds) {
        this.jsonData = jsonData;
        this.iscDbRowIds = iscDbRowIds;
    }

    public MessageModel(String jsonData, List<Integer> iscDbRowIds, List<Integer> commonDbRowIds) {
        this.jsonData = jsonData;
        this.iscDbRowIds = iscDbRowIds;
        this.commonDbRowIds = commonDbRowIds;
    }

    public MessageModel(String jsonData, List<Integer> iscDbRowIds, List<Integer> commonDbRowIds, List<Integer> commonDbJsonCreateFailRowIds) {
        this.jsonData = jsonData;
        this.iscDbRowIds = iscDbRowIds;
        this.commonDbRowIds = commonDbRowIds;
        this.commonDbJsonCreateFailRowIds = commonDbJsonCreateFailRowIds;
    }

    public List<Integer> getCommonDbJsonCreateFailRowIds() {
        return commonDbJsonCreateFailRowIds;
    }

    public List<Integer> getCommonDbRowIds() {
        return commonDbRowIds;
    }

    public List<Integer> getIscDbRowIds() {
        return iscDbRowIds;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setCommonDbJsonCreateFailRowIds(List<Integer> commonDbJsonCreateFailRowIds) {
        this.commonDbJsonCreateFailRowIds = commonDbJsonCreateFailRowIds;
    }

    public void setCommonDbRowIds(List<Integer> commonDbRowIds) {
        this.commonDbRowIds = commonDbRowIds;
    }

    public void setIscDbRowIds(List<Integer> iscDbRowIds) {
        this.iscDbRowIds = iscDbRowIds;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
