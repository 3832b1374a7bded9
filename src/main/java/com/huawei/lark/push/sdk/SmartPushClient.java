/*
 * Chooses one push channel out of several candidates and reports it to the server. initialize
 * binds the device through an MQTT bind task. When that yields a token, a background runnable
 * creates a PushApi per brand-matched channel, collects each channel's token, drops channels
 * without one, and passes the token map to onChannelsAvailable. That method fails with zero
 * channels, takes a single channel directly, ranks mz with mqtt by priority, and otherwise pings
 * the server. handlePayload then settles the channel from the type of the first message received.
 */
package com.huawei.lark.push.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.huawei.lark.push.common.PreferenceUtils;
import com.huawei.lark.push.common.PushReporter;
import com.huawei.lark.push.common.PushUtils;
import com.huawei.lark.push.common.TaskExecutor;
import com.huawei.lark.push.common.client.Callback;
import com.huawei.lark.push.common.client.PushApi;
import com.huawei.lark.push.common.client.PushInfoHolder;
import com.huawei.lark.push.common.client.PushTokenHolder;
import com.huawei.lark.push.common.client.TokenListener;
import com.huawei.lark.push.common.task.ChannelPingTask;
import com.huawei.lark.push.common.task.ChannelReportTask;
import com.huawei.lark.push.common.payload.json.ChannelListPayload;
import com.huawei.lark.push.common.payload.json.ChannelMapPayload;
import com.huawei.lark.push.logging.DeviceUtils;
import com.huawei.lark.push.mqtt.MqttDeviceBindAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能推送
 */

final class SmartPushClient extends BasePushClient
{

    /**
     * Maps a channel short name ("hw", "mqtt", "fcm", "xm", "mz") to its token; handlePayload
     * looks tokens up here by the message's lark_pushtype.
     */
    Map<String, String> channelTokens;

    /**
     * The channel whose PushApi sits in pushManager; stopMqttChannel and handlePayload compare
     * against it.
     */
    private PushChannelForSmart currentChannel;

    /**已处理的消息次数，用来区分上报阶段
     *
     */
    private int connectStage = 0;

    /**
     * 当前可用的渠道与其对应的推送管理类
     */
    Map<PushChannelForSmart, PushApi> channelManagers  = new HashMap<PushChannelForSmart, PushApi>();

    /**
     * A lazily created singleton, stored with the base type.
     */
    private static BasePushClient instance;

    private SmartPushClient(Context context)
    {
        super(context);
    }

    /**
     * Only the context from the first call is used; later calls return the same client whatever
     * context they pass.
     */
    public static BasePushClient getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (BasePushClient.class)
            {
                if (instance == null)
                {
                    instance = new SmartPushClient(context);
                }
            }
        }
        return instance;
    }

    @Override
    final void initialize(Callback<Map<String, String>> callback)
    {
        // The base step clears pushManager and stores the callback that onDeviceBindFailed and
        // reportChannels use below.
        super.initialize(callback);

        // The device id serves as the push token before any channel token exists.
        PushInfoHolder.getInstance().pushToken = DeviceUtils.getDeviceId();

        MqttDeviceBindAsyncTask getMqttDeviceTask = new MqttDeviceBindAsyncTask(appContext);

        getMqttDeviceTask.tokenListener = new TokenListener()
        {
            @Override
            public final void onTokenReceived(String s)
            {
                // A null or empty token from the bind task counts as failure and ends in result
                // code 1003 instead of channel selection.
                final boolean success = !TextUtils.isEmpty(s);

                if (success)
                {
                    // The token waits below block, so the whole selection runs on the shared
                    // TaskExecutor rather than on the thread that delivers the bind token.
                    TaskExecutor.InstanceHolder.getInstance().execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // ========== Smart push
                            List<PushChannelForSmart> availableChannels = fetchChannels();
                            Map<String, String> channelTokens = new HashMap<String, String>();
                            for (PushChannelForSmart fromChannel : availableChannels)
                            {
                                String token = "";
                                // Each channel's token is stored under its short name, and an
                                // empty token removes that channel's manager. For example, with HW
                                // and MQTT matched but only MQTT yielding a token, the map is
                                // {"mqtt": token} and only MQTT stays in channelManagers.
                                // connectWithChannels and stopMqttChannel therefore see only
                                // channels that have tokens.
                                switch (fromChannel)
                                {
                                    case HW:
                                        token = PushTokenHolder.getInstance().awaitHwPushToken();
                                        if (!TextUtils.isEmpty(token))
                                        {
                                            channelTokens.put("hw", token);
                                        }
                                        else
                                        {
                                            channelManagers.remove(PushChannelForSmart.HW);
                                        }
                                        break;
                                    case MQTT:
                                        token = PushTokenHolder.getInstance().awaitMqttPushToken();
                                        if (!TextUtils.isEmpty(token))
                                        {
                                            channelTokens.put("mqtt", token);
                                        }
                                        else
                                        {
                                            channelManagers.remove(PushChannelForSmart.MQTT);
                                        }
                                        break;
                                    case FCM:
                                        // FCM is not awaited: defaultToken is read as it stands,
                                        // so a token not yet set at this moment drops the channel.
                                        token = PushTokenHolder.getInstance().defaultToken;
                                        if (!TextUtils.isEmpty(token))
                                        {
                                            channelTokens.put("fcm", token);
                                        }
                                        else
                                        {
                                            channelManagers.remove(PushChannelForSmart.FCM);
                                        }
                                        break;
                                    case MI:
                                        token = PushTokenHolder.getInstance().awaitMiPushToken();
                                        if (!TextUtils.isEmpty(token))
                                        {
                                            channelTokens.put("xm", token);
                                        }
                                        else
                                        {
                                            channelManagers.remove(PushChannelForSmart.MI);
                                        }
                                        break;
                                    case FLYME:
                                        token = PushTokenHolder.getInstance().awaitMzPushToken();
                                        if (!TextUtils.isEmpty(token))
                                        {
                                            channelTokens.put("mz", token);
                                        }
                                        else
                                        {
                                            channelManagers.remove(PushChannelForSmart.FLYME);
                                        }
                                        break;
                                }
                            }
                            // Only channels that produced a token are reported as active.
                            PushReporter
                                .getInstance()
                                .reportActiveChannels(new LinkedList<String>(channelTokens.keySet()));

                            // The field is replaced only after the loop, once the map is complete.
                            SmartPushClient.this.channelTokens = channelTokens;

                            onChannelsAvailable(SmartPushClient.this.channelTokens);

                        }
                    });
                }
                else
                {
                    onDeviceBindFailed();
                }

                // Reported for both outcomes; on success this runs as soon as the selection
                // runnable is queued, before any channel is chosen.
                PushReporter
                    .getInstance()
                    .reportConnectState(success);
            }
        };
        // The listener has to be attached before execution, because the task delivers its token
        // through it.
        getMqttDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * 设备绑定失败的处理
     */
    @VisibleForTesting
    public final void onDeviceBindFailed()
    {
        // Reports result code 1003 to the callback stored by initialize; no channel is set up, so
        // pushManager stays null.
        logger.warn(logTag, "onDeviceBindFaild");
        callback.onResult(PushUtils.buildResult(1003));
    }

    /**
     * 根据可用渠道的数量选择上报方式
     */

    @VisibleForTesting
    public final void onChannelsAvailable(Map<String, String> availableChannels)
    {

        logger.debug(logTag, "available channel size = " + availableChannels.size());
        // Dispatches on the number of channels with tokens; for example, {"hw", "mqtt", "fcm"} has
        // size 3 and goes to the default ping path.
        switch (availableChannels.size())
        {
            case 0:
                logger.warn(logTag, "No channel is available");
                callback.onResult(PushUtils.buildResultMessage(1016, "No channel is available"));
                break;
            case 1:
                //如果通道只有一个则直接就用这个通道
                for (Map.Entry<String, String> channel : availableChannels.entrySet())
                {
                    // The loop runs once: the lone channel is reported with priority 1 and its
                    // manager becomes active; for example, {"xm": t} selects MI through
                    // fromAbridge.
                    String pushType = channel.getKey();
                    //上报优先级为1的渠道
                    reportChannelPriority(pushType, channel.getValue(), 1);

                    currentChannel = PushChannelForSmart.fromAbridge(pushType);
                    pushManager = channelManagers.get(currentChannel);

                }

                // The paths that skip the ping report false here, and the default path reports
                // true.
                setChannelConnected(false);

                break;
            case 2:
                // Case 2 falls through to default unless the pair is exactly mz and mqtt, so any
                // other pair is pinged.
                if (availableChannels.containsKey("mz") && availableChannels.containsKey("mqtt"))
                {
                    logger.debug(logTag, "魅族和mqtt在不需要测速，因为mz不支持透传消息");
                    connectWithChannels(availableChannels);
                    setChannelConnected(false);
                    break;
                }
            default:
                // Reached with three or more channels, or with a pair other than mz and mqtt, so
                // the map always holds at least two entries here.
                setChannelConnected(true);
                //多个渠道时进行ping测速
                pingChannels(availableChannels);

        }
    }

    private static void setChannelConnected(boolean success)
    {
        PushReporter.getInstance().reportChannelConnected(success);
    }


    /**
     * 对可用渠道进行ping测速，失败时直接按优先级上报渠道
     *
     * @param results 渠道简称与token
     */
    @VisibleForTesting
    private void pingChannels(Map<String, String> results)
    {
        boolean connectSuccess = true;

        // All tokens go to the server in a single payload, together with the app id and device id.
        ChannelMapPayload params = new ChannelMapPayload(PushInfoHolder.getInstance().getAppId(), DeviceUtils.getDeviceId(), results);

        // execute returns the outcome directly, so this blocks the selection runnable until the
        // ping finishes.
        Boolean connectResult = (Boolean) new ChannelPingTask().execute(params, PushInfoHolder.getInstance().getRuntimeEnv());

        // On a failed ping the channel is chosen locally by priority. On success nothing is
        // selected here, and the choice waits for the first message in handlePayload.
        if (!connectResult)
        {
            connectSuccess = false;
            connectWithChannels(results);
        }

        // Records whether the ping succeeded; a failed ping reports false even after the local
        // fallback has chosen a channel.
        PushReporter.getInstance().reportConnectResult(connectSuccess);

    }

    /**
     * 不测速，直接按渠道优先级上报
     *
     * @param results 渠道简称与token
     */

    @VisibleForTesting
    private void connectWithChannels(Map<String, String> results)
    {
        List<ChannelListPayload.Channel2> channels = new LinkedList<ChannelListPayload.Channel2>();
        Set<PushChannelForSmart> set = channelManagers.keySet();
        List<PushChannelForSmart> desc = new ArrayList<PushChannelForSmart>(set);
        // Sorts the channels still in channelManagers by descending priority; for example,
        // priorities 3, 1 and 2 become 3, 2, 1. The list is non-empty because every caller passes
        // at least two tokens.
        Collections.sort(desc, new Comparator<PushChannelForSmart>()
        {
            //按priority降序排列
            @Override
            public int compare(PushChannelForSmart pushChannelForSmart, PushChannelForSmart pushChannelForSmart1)
            {
                return pushChannelForSmart1.priority - pushChannelForSmart.priority;
            }
        });

        //含mqtt时，mqtt上报为优先级1，priority最大的渠道上报为优先级2
        String fromChannel;
        String token;
        // With MQTT present, MQTT is reported as priority 1 and becomes the active manager, and
        // the top-ranked channel is added as priority 2. For example, MQTT with a higher-ranked
        // FLYME gives mqtt=1 and mz=2.
        if (set.contains(PushChannelForSmart.MQTT))
        {
            fromChannel = PushChannelForSmart.MQTT.abridge;
            token = results.get(PushChannelForSmart.MQTT.abridge);
            channels.add(new ChannelListPayload.Channel2(fromChannel, token, 1));
            pushManager = channelManagers.get(PushChannelForSmart.MQTT);

            String lowChannel = desc.get(0).abridge;
            String lowToken = results.get(desc.get(0).abridge);
            channels.add(new ChannelListPayload.Channel2(lowChannel, lowToken, 2));

        }
        else
        {
            //不含mqtt时只上报priority最大的渠道
            fromChannel = desc.get(0).abridge;
            token = results.get(desc.get(0).abridge);

            channels.add(new ChannelListPayload.Channel2(fromChannel, token, 1));
            pushManager = channelManagers.get(desc.get(0));

        }
        // currentChannel follows the priority-1 entry. The report then runs synchronously, and
        // after it stopMqttChannel releases MQTT unless MQTT was chosen.
        currentChannel = PushChannelForSmart.fromAbridge(fromChannel);
        reportChannels(channels);
        stopMqttChannel();

    }

    /**
     * 选出可用的渠道
     */
    @VisibleForTesting
    public final List<PushChannelForSmart> fetchChannels()
    {

        //==========基于手机可用渠道的测试=============
        List<PushChannelForSmart> supportChannels = PushChannelSelector.selectAvailableChannels();

        // ======== SDK Statistics
        List<String> channelNames = new ArrayList<String>(supportChannels.size());
        for (PushChannelForSmart channel : supportChannels)
        {
            channelNames.add(channel.abridge);
        }
        // Reports the short names of every brand-matched channel, before any token is known.
        PushReporter.getInstance().reportAvailableChannels(channelNames);

        // ======== 建立到各渠道的连接
        int channelCount = supportChannels.size();

        // One count per channel. Managers are created and stored on the calling thread, while
        // their register callback and log level are set on the TaskExecutor. With zero channels
        // the count is 0 and await returns at once.
        final CountDownLatch latch = new CountDownLatch(channelCount);
        for (final PushChannelForSmart channel : supportChannels)
        {
            final PushApi manager = channel.createPushManager(appContext);
            channelManagers.put(channel, manager);

            TaskExecutor.InstanceHolder.getInstance().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    manager.setRegisterCallback(null);
                    // logLevel stays null until setLogLevel has been called; after that, both the
                    // level and debugMode are applied to each new manager.
                    if (logLevel != null)
                    {
                        manager.setLogLevel(logLevel, debugMode);
                    }
                    latch.countDown();
                }
            });
        }
        try
        {
            // Waits at most 30 000 ms; on timeout the method returns anyway, possibly before every
            // manager is configured.
            latch.await(30 * 1000, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            logger.error(logTag, e.getMessage(), e);
        }
        return supportChannels;
    }

    @Override
    final void unbindDevice(final Callback<Map<String, String>> callback)
    {
        if (pushManager != null)
        {
            pushManager.unbindDevice(callback);
        }
    }

    /**
     * 按收到消息的阶段上报对应的渠道
     *
     * @param jsonObject 带有lark_pushtype的消息
     */
    @Override
    final void handlePayload(JSONObject jsonObject)
    {
        String pushType;
        try
        {
            // A message without lark_pushtype is logged and ignored, and connectStage does not
            // advance.
            pushType = jsonObject.getString("lark_pushtype");
        }
        catch (JSONException e)
        {
            logger.error(logTag, e.getMessage(), e);
            return;
        }

        if (connectStage == 0)
        {
            // For the first message, its type decides the channel. For example, "hw" makes HW
            // current and its manager active, unbinds MQTT, and reports hw as priority 1.
            // channelTokens must already be filled by initialize.
            currentChannel = PushChannelForSmart.fromAbridge(pushType);
            pushManager = channelManagers.get(currentChannel);

            stopMqttChannel();

            reportChannelPriority(pushType, channelTokens.get(pushType), 1);
        }
        else if (connectStage == 1)
        {
            // On the second message a fallback is reported only when the current channel's
            // priority is 0. A second message from mqtt returns before the counter increments, so
            // the next message is again treated as stage 1.
            if (currentChannel.priority == 0)
            {
                if ("mqtt".equals(pushType))
                {
                    return;
                }

                reportChannelPriority(pushType, channelTokens.get(pushType), 2);

            }
        }
        // From the third message on, nothing is reported and the counter only keeps growing.
        connectStage++;
    }

    @Override
    protected final String getLogTag()
    {
        return "LarkPushSmartClient";
    }

    private void reportChannelPriority(final String pushType, final String token, final int priority)
    {
        // The report is queued on the TaskExecutor because reportChannels blocks on the network
        // task and then invokes the callback.
        TaskExecutor.InstanceHolder.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                logger.debug(logTag, "Channel report pushType= " + pushType + "  priority = " + priority);
                ChannelListPayload.Channel2 item = new ChannelListPayload.Channel2(pushType, token, priority);

                List<ChannelListPayload.Channel2> channels = new LinkedList<ChannelListPayload.Channel2>();
                channels.add(item);
                reportChannels(channels);
            }
        });
    }

    /**
     * 上报Push渠道信息
     *
     * @return 上报是否成功
     */
    @VisibleForTesting
    public final boolean reportChannels(List<ChannelListPayload.Channel2> channels)
    {

        ChannelListPayload params = new ChannelListPayload(PushInfoHolder.getInstance().getAppId(), DeviceUtils.getDeviceId(), channels);

        // A synchronous report; on failure, code 1017 with the channel list goes to the callback,
        // and neither the connected flag nor the saved channel changes.
        Boolean result = (Boolean) new ChannelReportTask().execute(params, PushInfoHolder.getInstance().getRuntimeEnv());

        if (!result)
        {
            callback.onResult(PushUtils.buildResultMessage(1017, "channel report failed " + channels.toString()));
            return false;
        }
        // Priority 1 marks the client connected, saves the type under "push_channel" and reports
        // 200, while priority 2 only records a fallback. For example, [mqtt/1, mz/2] gives one 200
        // callback and one fallback report.
        for (ChannelListPayload.Channel2 item : channels)
        {
            if (item.priority == 1)
            {
                PushReporter.getInstance().reportSelectedChannel(item.pushType);
                connected = true;
                PreferenceUtils.putSharedValue(appContext, "push_channel", item.pushType);
                callback.onResult(PushUtils.buildResult(200));
            }
            else if (item.priority == 2)
            {
                PushReporter.getInstance().reportFallbackChannel(item.pushType);
            }
        }
        logger.debug(logTag, "Channel report result= " + result + " " + channels.toString());
        return result;
    }

    /**
     * 当前渠道不是mqtt时，以空回调调用mqtt渠道的register
     */
    @VisibleForTesting
    private void stopMqttChannel()
    {
        //除了mqtt之外
        if (!PushChannelForSmart.MQTT.equals(currentChannel))
        {
            // MQTT is unbound with a null callback only when another channel is current; nothing
            // happens when MQTT is current or when its manager was removed for lacking a token.
            if (channelManagers.get(PushChannelForSmart.MQTT) != null)
            {
                channelManagers.get(PushChannelForSmart.MQTT).unbindDevice(null);
            }
        }

    }

}
