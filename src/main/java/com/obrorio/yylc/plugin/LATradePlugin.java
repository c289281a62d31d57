package com.obrorio.yylc.plugin;

import de.greenrobot.event.EventBus;
import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.util.JsonUtils;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import java.util.Map;

public class LATradePlugin extends BridgePlugin {

    @Override
    protected void onCommand(LACommandInfo commandInfo) {

    }

    @CommandHandler(value = "tradeSucc")
    public void tradeSucc(LACommandInfo command) {
        // The "info" map from the page becomes the payload of a module-result-confirm event,
        // posted on the event bus.
        Map info = JsonUtils.getMap(command.responseData, "info");
        CommonEventInfo eventInfo = new CommonEventInfo("event_module_result_confirm");
        eventInfo.object = info;
        EventBus.getDefault().post(eventInfo);
    }


}
