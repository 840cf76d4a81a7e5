/*
 * Binds one call-record row: the avatar with a fallback image, the nickname, a call-type label
 * chosen from object_type, and the creation time.
 */
package com.garsatix.chatim.history.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.chatim.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.HistoryBean;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class HistoryAdapter extends HBaseQuickAdapter<HistoryBean.ListBean, BaseViewHolder> {

	public HistoryAdapter(int layout, List<HistoryBean.ListBean> data) {
		super(layout, data);
	}


	@Override
	protected void convert(BaseViewHolder helper, HistoryBean.ListBean item) {

		AsyncImageView image_portrait = helper.getView(R.id.history_portrait);
		TextView history_name = helper.getView(R.id.history_name);
		TextView history_introduction = helper.getView(R.id.history_introduction);
		TextView history_time = helper.getView(R.id.history_time);

		image_portrait.setAvatar(item.getHead_img(), R.mipmap.touxiang);
		history_name.setText(item.getNick_name());

		// object_type picks the label: 0 is a voice call, 1 a video call, 3 a random voice call, 4
		// a random video call and 5 a video chat.
		switch (item.getObject_type()){
			case 1:
				history_introduction.setText("视频通话");
				break;
			case 4:
				history_introduction.setText("随机视频通话");
				break;
			case 3:
				history_introduction.setText("随机语音通话");
				break;
			case 0:
				history_introduction.setText("语音通话");
				break;
			case 5:
				history_introduction.setText("视频聊");
		}

		history_time.setText(item.getCreate_time());
	}
}
