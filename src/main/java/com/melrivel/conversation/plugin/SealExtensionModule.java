package com.melrivel.conversation.plugin;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * The app's extension module, registered by MyApplication in place of the default one: the input
 * area starts with the app's image plugin. The GIF, guard and turntable plugins are added by the
 * conversation fragment as its state allows.
 */
public class SealExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new MyImagePlugin());
        return pluginModules;
    }
}
