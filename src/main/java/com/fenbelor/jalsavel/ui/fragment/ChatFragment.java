/*
 * Shows a friend list and an ad image, and passes incoming chat messages to a Handler. While
 * resumed, it sits in ChatReceiver's shared listener collection. onChatMessage wraps each message
 * with what code 5 and queues it on handler, so ChatHandler does the handling. onCreateView builds
 * the list from ChatPushManager's users, stores the adapter in a static field and gives the same
 * handler to ChatPushManager.
 */
package com.fenbelor.jalsavel.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.chat.adapter.FriendListAdapter;
import com.fenbelor.jalsavel.chat.model.ChatMessage;
import com.fenbelor.jalsavel.chat.push.ChatMessageListener;
import com.fenbelor.jalsavel.chat.push.ChatPushManager;
import com.fenbelor.jalsavel.chat.push.ChatReceiver;
import com.fenbelor.jalsavel.chat.view.ImageLoaderProvider;
import com.fenbelor.jalsavel.ui.BaseFragment;
import com.fenbelor.jalsavel.ui.KApplication;
import com.fenbelor.jalsavel.util.PreferenceUtil;

public class ChatFragment extends BaseFragment implements ChatMessageListener {
    /**
     * 朋友
     */
    static FriendListAdapter friendAdapter;
    /**
     * Made with this fragment and also handed to ChatPushManager in onCreateView, so both paths
     * feed the same queue.
     */
    public final ChatHandler handler = new ChatHandler(this);
    private View rootView;
    private TextView titleView;
    private NetworkImageView adImage;
    PullToRefreshListView listView;

    @Override
    public void onPause() {
        super.onPause();
        // This removal pairs with the add in onResume, so chat messages reach this fragment only
        // while it is resumed.
        ChatReceiver.listeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatReceiver.listeners.add(this);
    }

    @Override
    public final void onChatMessage(ChatMessage msg) {
        // What code 5 marks a chat message for ChatHandler; the ChatMessage itself travels in obj.
        Message handlermsg = handler.obtainMessage(5);
        handlermsg.obj = msg;
        handler.sendMessage(handlermsg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_chat, null, false);
        adImage = (NetworkImageView) rootView.findViewById(R.id.chat_share_ad);
        // Falls back to an empty default when no ad URL has been stored.
        String url = PreferenceUtil.getString(getActivity(), "ad_img_url", "");
        adImage.setImageUrl(url, ImageLoaderProvider.getImageLoader());
        adImage.setOnClickListener(new AdClickListener(this));

        listView = (PullToRefreshListView) rootView.findViewById(R.id.user_listView);
        titleView = (TextView) rootView.findViewById(R.id.tv_title_text);
        titleView.setText("周边朋友");

        friendAdapter = new FriendListAdapter(getActivity(), ChatPushManager.getInstance(KApplication.appContext).getUsers());
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setSelector(android.R.color.transparent);
        listView.getRefreshableView().setOnItemClickListener(null);
        listView.getRefreshableView().setAdapter(friendAdapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        ChatPushManager.getInstance(KApplication.appContext).setHandler(handler);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView, while adImage is still null. Once the
        // view exists, the ad is reloaded from the stored URL on each visibility change.
        if (adImage != null) {
            String url = PreferenceUtil.getString(getActivity(), "ad_img_url", "");
            adImage.setImageUrl(url, ImageLoaderProvider.getImageLoader());
        }
    }
}
