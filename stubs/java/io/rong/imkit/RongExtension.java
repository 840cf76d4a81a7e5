// Stand-in for the IM kit's input area (io.rong.imkit.RongExtension), layout rc_ext_extension_bar:
// text input with send button, voice/emoticon/plugin toggles, and the plugin board that shows the
// plugins of the registered extension modules (RongExtensionManager) and those added with
// addPlugin; a plugin's tap runs its onClick. The toggles and the send button report to the
// conversation fragment that the extension belongs to.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmojiItemClickListener;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final List<IPluginModule> plugins = new ArrayList<>();
    private ConversationFragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final EditText editText;
    private final View sendToggle;
    private final View pluginToggle;
    private final View audioInput;
    private final ViewGroup pluginBoard;
    private final ViewGroup emoticonBoard;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_ext_extension_bar, this, true);
        editText = findViewById(R.id.rc_edit_text);
        sendToggle = findViewById(R.id.rc_send_toggle);
        pluginToggle = findViewById(R.id.rc_plugin_toggle);
        audioInput = findViewById(R.id.rc_audio_input_toggle);
        pluginBoard = findViewById(R.id.rc_plugin_board);
        emoticonBoard = findViewById(R.id.rc_emoticon_board);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = !TextUtils.isEmpty(s);
                sendToggle.setVisibility(hasText ? VISIBLE : GONE);
                pluginToggle.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        sendToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.onSendToggleClick(v, editText.getText().toString());
                }
            }
        });
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.onPluginToggleClick(v, pluginBoard);
                }
                toggleBoard(pluginBoard);
            }
        });
        findViewById(R.id.rc_emoticon_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.onEmoticonToggleClick(v, emoticonBoard);
                }
                if (emoticonBoard.getChildCount() == 0) {
                    emoticonBoard.addView(emojiTab().obtainTabPager(getContext()));
                }
                toggleBoard(emoticonBoard);
            }
        });
        findViewById(R.id.rc_voice_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    fragment.onSwitchToggleClick(v, (ViewGroup) findViewById(R.id.ext_main_bar));
                }
                boolean voice = audioInput.getVisibility() != VISIBLE;
                audioInput.setVisibility(voice ? VISIBLE : GONE);
                editText.setVisibility(voice ? GONE : VISIBLE);
                // as the kit's keyboard icon: the way back to typing
                ((TextView) v).setText(voice ? R.string.rc_keyboard_toggle : R.string.rc_voice_toggle);
            }
        });
        audioInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (fragment != null) {
                    fragment.onVoiceInputToggleTouch(v, event);
                }
                return true;
            }
        });
    }

    private EmojiTab emojiTab() {
        EmojiTab tab = new EmojiTab();
        tab.setOnItemClickListener(new IEmojiItemClickListener() {
            @Override
            public void onEmojiClick(String emoji) {
                editText.getText().insert(Math.max(editText.getSelectionStart(), 0), emoji);
            }

            @Override
            public void onDeleteClick() {
                int end = editText.getSelectionStart();
                if (end > 0) {
                    editText.getText().delete(end - 1, end);
                }
            }
        });
        return tab;
    }

    /** Joins the extension to its conversation screen: the plugins of the registered modules appear. */
    public void setFragment(ConversationFragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> modulePlugins = module.getPluginModules(type);
            if (modulePlugins != null) {
                plugins.addAll(modulePlugins);
            }
        }
        showPlugins();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<IPluginModule> getPluginModules() {
        return plugins;
    }

    public void addPlugin(IPluginModule plugin) {
        plugins.add(plugin);
        showPlugins();
    }

    public void removePlugin(IPluginModule plugin) {
        plugins.remove(plugin);
        showPlugins();
    }

    private void showPlugins() {
        pluginBoard.removeAllViews();
        for (final IPluginModule plugin : plugins) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.rc_ext_plugin_item, pluginBoard, false);
            ((ImageView) item.findViewById(R.id.rc_ext_plugin_icon)).setImageDrawable(plugin.obtainDrawable(getContext()));
            ((TextView) item.findViewById(R.id.rc_ext_plugin_title)).setText(plugin.obtainTitle(getContext()));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            pluginBoard.addView(item);
        }
    }

    private void toggleBoard(ViewGroup board) {
        boolean show = board.getVisibility() != VISIBLE;
        collapseExtension();
        if (show) {
            board.setVisibility(VISIBLE);
            if (fragment != null) {
                fragment.onExtensionExpanded(board.getHeight());
            }
        }
    }

    public boolean isExtensionExpanded() {
        return pluginBoard.getVisibility() == VISIBLE || emoticonBoard.getVisibility() == VISIBLE;
    }

    public void collapseExtension() {
        if (isExtensionExpanded()) {
            pluginBoard.setVisibility(GONE);
            emoticonBoard.setVisibility(GONE);
            if (fragment != null) {
                fragment.onExtensionCollapsed();
            }
        }
    }

    /** Hands an activity result to the plugins. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every plugin gets each result with the request code unchanged. The kit instead routes a
        // result only to the plugin that started the activity through
        // startActivityForPluginResult, and it strips the plugin's position out of the request
        // code first.
        for (IPluginModule plugin : new ArrayList<>(plugins)) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
