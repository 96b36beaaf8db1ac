/*
 * Holds a cloud account parsed from a JSON reply, where the token sits at the top level and the
 * profile and two optional arrays sit under the srresult object. Parsing happens once, in the JSON
 * constructor; afterwards the object is only read through getters, and the no-argument constructor
 * leaves every field at its default.
 */
package com.brinorix.tbox.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端账号信息
 */
public class AccountInfo {
    private int userId;
    private String sex;
    private int type;
    /**
     * String fields start as empty strings so their getters return non-null text after the
     * no-argument constructor or when parsing stops before reaching them; sex has no default and
     * stays null in those cases.
     */
    private String phoneNum = "";
    private String nickName = "";
    private String headIconUrl = "";
    private String token = "";

    /**
     * Both lists start empty and are only appended to during parsing; the getters hand out the
     * live list, not a copy.
     */
    private List<AuthorInfo> authorList = new ArrayList<>();
    private List<AuthenInfo> authenList = new ArrayList<>();

    public AccountInfo() {
    }
    public AccountInfo(JSONObject obj){
        initByJson(obj);
    }
    private void initByJson(JSONObject obj){
        // A missing key or type mismatch throws JSONException, which is only printed: fields
        // assigned before the failure keep their parsed values and the rest keep their defaults.
        // For example, if nickName is absent, token, userId, sex and phoneNum are set while
        // headIconUrl, type and both lists are not.
        try {
            this.token = obj.getString("Token");
            JSONObject tmp = obj.getJSONObject("srresult");
            this.userId = tmp.getInt("userId");
            this.sex = tmp.getString("sex");
            this.phoneNum = tmp.getString("phoneNum");
            this.nickName = tmp.getString("nickName");
            this.headIconUrl = tmp.getString("headIcon");
            this.type = tmp.getInt("type");
            // isNull is true both when the key is absent and when it holds JSON null, so either
            // case leaves the list empty without raising an error.
            if(!tmp.isNull("authorList")){
                JSONArray tmpArray = tmp.getJSONArray("authorList");
                for (int i = 0; i < tmpArray.length(); i++){
                    // Each element supplies start time, end time, type and applyUserId, passed in
                    // that order to the AuthorInfo constructor.
                    AuthorInfo info = new AuthorInfo(tmpArray.getJSONObject(i).getString("useStratTime"),
                            tmpArray.getJSONObject(i).getString("useEndTime"),
                            tmpArray.getJSONObject(i).getInt("type"),
                            tmpArray.getJSONObject(i).getInt("applyUserId"));
                    this.authorList.add(info);
                }
            }
            if(!tmp.isNull("authenList")){
                JSONArray tmpArray = tmp.getJSONArray("authenList");
                for (int i = 0; i < tmpArray.length(); i++){
                    AuthenInfo info = new AuthenInfo(tmpArray.getJSONObject(i).getInt("type"),
                            tmpArray.getJSONObject(i).getString("addRess"));
                    this.authenList.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getUserId() {
        return userId;
    }

    public String getSex() {
        return sex;
    }

    public int getType() {
        return type;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public String getToken() {
        return token;
    }

    public List<AuthorInfo> getAuthorList() {
        return authorList;
    }

    public List<AuthenInfo> getAuthenList() {
        return authenList;
    }
}
