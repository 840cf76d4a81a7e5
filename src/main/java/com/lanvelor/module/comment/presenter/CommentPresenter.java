/*
 * Presenter for a feedback screen about a user or girl account, keyed by targetId, whose "girl_"
 * prefix chooses between the girl and user variants. fetchGirlDataToServer loads that account for
 * display, and fetchFeedBackData loads the tag lists and keeps the result in mCommentBean. commit
 * then turns the selected positions in indexs into tag ids, taking them from the bad or good list
 * according to isBad. For tags to be sent, fetchFeedBackData must have succeeded and the view must
 * have filled indexs before commit runs; otherwise an empty tag string is submitted.
 */
package com.lanvelor.module.comment.presenter;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.comment.iView.ICommentView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.comment.CommentBean;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CommentPresenter extends BasePresenter<ICommentView> {

    /**
     * Prefixed account id; code that reads it drops the first five characters to get the server
     * id, and "girl_" marks a girl account.
     */
    private String targetId;

    /**
     * Chooses which tag list commit reads; it defaults to the bad list and is independent of the
     * argument passed to fetchFeedBackData.
     */
    private boolean isBad = true;

    private CommentBean mCommentBean;

    private ArrayList<String> tagIds = new ArrayList();

    /**
     * Positions in the bad or good list of mCommentBean chosen by the view; a HashSet, so
     * iteration order, and thus tag order, is not the selection order.
     */
    private Set<Integer> indexs = new HashSet<>();

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public CommentBean getmCommentBean() {
        return mCommentBean;
    }

    public ArrayList<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(ArrayList<String> tagIds) {
        this.tagIds = tagIds;
    }

    public Set<Integer> getIndexs() {
        return indexs;
    }

    public void setIndexs(Set<Integer> indexs) {
        this.indexs = indexs;
    }

    public void setBad(boolean bad) {
        isBad = bad;
    }

    public boolean getBad(){
        return isBad;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取用户或小姐姐的数据 用于显示身份
     */
    public void fetchGirlDataToServer() {
        // The girl branch uses contains("girl_"), while commit uses startsWith, so the two can
        // disagree on an id with "girl_" in the middle.
        if (targetId.length() > 1) {
            if (targetId.contains("girl_")) {
                String id = targetId.substring(5);

                try {
                    AsyncBaseLogs.makeELog("获取妹子信息--->" + id + "--" + targetId);
                    requestDateNoLog(NetService.getInstance().getSingleGirlInfo(id,"1",false),new BaseCallBack(){

                        @Override
                        public void onSuccess(Object obj) {
                            SingleGirlInfo mInfo = (SingleGirlInfo) obj;
                            iView.refreshGirlInfo(mInfo);
                        }

                        @Override
                        public void onFaild(Object obj) {

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }

            } else {
                // The non-girl branch also drops five characters, so non-girl ids are expected to
                // carry a five-character prefix too.
                String id = targetId.substring(5);
                try {
                    AsyncBaseLogs.makeELog("获取用户信息--->" + id + "--" + targetId);

                    requestDateNoLog(NetService.getInstance().getSingleUserInfo(id,"1",false),new BaseCallBack(){

                        @Override
                        public void onSuccess(Object obj) {
                            SingleUserInfo mInfo = (SingleUserInfo) obj;
                            iView.refreshUserInfo(mInfo);
                        }

                        @Override
                        public void onFaild(Object obj) {

                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }
                    });

                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void fetchFeedBackData(boolean isBad) {
        try {
            // The argument shadows the isBad field and is only sent to the server; call setBad
            // separately so commit reads the matching list.
            requestDateNew(NetService.getInstance().feedbackView(isBad), "DIALOG_LOADING",  new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    CommentBean commentBean = (CommentBean) obj;
                    // Cached so commit can map selected positions back to tag ids.
                    mCommentBean = commentBean;

                    iView.refreshCommentData(commentBean);
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    public void commit(String content, String callkit_id) {

        // Id without its five-character prefix, sent as the target of the feedback.
        String id = targetId.substring(5);
        // Cleared because tagIds is a field kept between calls; without this, a second commit
        // would resend the previous tags.
        tagIds.clear();//每次调用清空数据，防止出现重复数据
        if (isBad) {
            /**接口需要tag_ids参数
             * 评论时返回的数据列表
             * 需要在列表中根据不同tag_id 在左侧或右侧的数据列表中取到tag_id
             * */
            if (getmCommentBean() != null && getmCommentBean().getData() != null && getIndexs() != null && getIndexs().size() >0){
                for (Integer index:getIndexs()){
                    CommentBean.CommentData commentData = getmCommentBean().getData().getBad().get(index);
                    tagIds.add(String.valueOf(commentData.getId()));
                }
            }
        } else {
            if (getmCommentBean() != null && getmCommentBean().getData() != null && getIndexs() != null && getIndexs().size() >0){
                for (Integer index:getIndexs()){
                    CommentBean.CommentData commentData = getmCommentBean().getData().getGood().get(index);
                    tagIds.add(String.valueOf(commentData.getId()));
                }
            }
        }
        String tagIdStr = "";
        // With no cached tags or no selection, tagIdStr stays "" and the feedback is sent without
        // tags.
        if (getTagIds() != null && getTagIds().size() > 0){
            tagIdStr = StringUtils.arrayList2String(getTagIds(),",");
        }

        int type = 0;
        // Account kind sent to the server: an id starting with "girl_" gives 1, anything else
        // gives 0.
        if (targetId.startsWith("girl_")) {
            type = 1;
        }
        iView.showDialogLoading("提交中...");
        try {
            requestDateNew(NetService.getInstance().feedbackAdd(id, type, content, callkit_id, tagIdStr), "",  new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    ToastUtil.showToast("提交成功");
                    iView.commitSuccess();
                }

                @Override
                public void onNetWorkError(String msg) {
                    // Only network errors tell the user; server-side failures reach the empty
                    // onFaild and show nothing.
                    ToastUtil.showToast("提交失败，网络加载失败");
                }

                @Override
                public void onFaild(Object obj) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
