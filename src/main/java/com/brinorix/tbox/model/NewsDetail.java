/*
 * Parses one news item from JSON and carries it across processes as a Parcelable. NewsID is the
 * only required key. Every other field keeps its empty-string default unless the key is present
 * and non-null. Image data comes from a nested Images.Image object.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetail implements Parcelable {
    private int newsId;
    private String title = "";
    private String pubDate = "";
    private String author = "";
    private String source = "";
    private String abst = "";
    private String content = "";
    private String imageUrl = "";
    private String imageTitle = "";
    private String imageType = "";

    public NewsDetail() {

    }
    
    private NewsDetail(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Used by NewsDetailList for each element of its array. The result of initByJson is not
     * checked here.
     */
    public NewsDetail(JSONObject jsonObj) {
        initByJson(jsonObj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int followed by nine strings. readFromParcel must read them in this exact order.
        dest.writeInt(newsId);
        dest.writeString(title);
        dest.writeString(pubDate);
        dest.writeString(author);
        dest.writeString(source);
        dest.writeString(abst);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(imageTitle);
        dest.writeString(imageType);
    }
    
    public void readFromParcel(Parcel in) {
        newsId = in.readInt();
        title = in.readString();
        pubDate = in.readString();
        author = in.readString();
        source = in.readString();
        abst = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        imageTitle = in.readString();
        imageType = in.readString();
    }

    public static final Parcelable.Creator<NewsDetail> CREATOR = new Parcelable.Creator<NewsDetail>() {
        public NewsDetail createFromParcel(Parcel in) {
            return new NewsDetail(in);
        }

        public NewsDetail[] newArray(int size) {
            return new NewsDetail[size];
        }
    };

    public int getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getAuthor() {
        return author;
    }

    public String getSource() {
        return source;
    }

    public String getAbstract() {
        return abst;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public String getImageType() {
        return imageType;
    }

    /**
     * Fields are filled top to bottom. A JSONException stops parsing, is printed, and the method
     * returns false.
     */
    public boolean initByJson(JSONObject jsonObj) {
        JSONObject tmpObj = null;
        JSONObject tmpObj2 = null;
        try {
            // If NewsID is missing, getInt throws before anything else is read. newsId stays 0,
            // all strings stay empty, and the call reports false.
            newsId = jsonObj.getInt("NewsID");
            // isNull covers both an absent key and a JSON null. In either case the default is
            // kept.
            if (!jsonObj.isNull("Title")) {
                title = jsonObj.getString("Title");
            }
            if (!jsonObj.isNull("PubDate")) {
                pubDate = jsonObj.getString("PubDate");
            }
            if (!jsonObj.isNull("Author")) {
                author = jsonObj.getString("Author");
            }
            if (!jsonObj.isNull("Source")) {
                source = jsonObj.getString("Source");
            }
            if (!jsonObj.isNull("Abstract")) {
                abst = jsonObj.getString("Abstract");
            }
            if (!jsonObj.isNull("Content")) {
                content = jsonObj.getString("Content");
            }
            // Both nesting levels are optional, but once Image exists its Url is required. A
            // missing Url throws, which leaves imageTitle and imageType at their defaults.
            if (!jsonObj.isNull("Images")) {
                tmpObj = jsonObj.getJSONObject("Images");
                if (!tmpObj.isNull("Image")) {
                    tmpObj2 = tmpObj.getJSONObject("Image");
                    imageUrl = tmpObj2.getString("Url");
                    if (!tmpObj2.isNull("UrlTitle")) {
                        imageTitle = tmpObj2.getString("UrlTitle");
                    }
                    if (!tmpObj2.isNull("ImageType")) {
                        imageType = tmpObj2.getString("ImageType");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
