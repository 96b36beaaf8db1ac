/*
 * Callback contract for news requests: a caller receives the channel list, headline summaries or
 * full article details, each paired with the reqID of the request that produced it.
 */
package com.brinorix.tbox.listener;

import com.brinorix.tbox.model.ChannelDetailList;
import com.brinorix.tbox.model.NewsDetailList;

public interface INewsRespondListener {
    /**
     * 新闻频道列表请求回调接口
     * @param reqID 请求ID
     * @param detailList 新闻频道列表
     */
    void onNewsChannels(int reqID, ChannelDetailList detailList);

    /**
     * 新闻摘要请求回调接口
     * @param reqID
     * @param detailList
     */
    void onNewsTitles(int reqID, NewsDetailList detailList);

    /**
     * 新闻详情请求回调接口
     * @param reqID
     * @param detailList
     */
    void onNewsDetail(int reqID, NewsDetailList detailList);
}
