/*
 * Drives the MQTT connection through one shared instance and reports its outcome. connect starts
 * either a fresh connect or a reconnect and registers this object as both the connect and the
 * message callback; the callbacks then update the shared MqttConnectState flags. Login outcomes
 * are broadcast as login_result, 1 for success and 0 for failure. For arriving messages, the
 * header is stripped and push messages become MessageEntity objects. These are deduplicated by
 * message id unless notify is "-1", then passed to PushMessageRouter.
 */
package com.huawei.lark.push.mqtt.service.connection;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.huawei.lark.push.auth.model.AuthToken;
import com.huawei.lark.push.common.log.Logger2;
import com.huawei.lark.push.common.log.PrefixedLogger;
import com.huawei.lark.push.mqtt.message.MessageEntity;
import com.huawei.lark.push.mqtt.connection.callback.ConnectCallback;
import com.huawei.lark.push.mqtt.connection.callback.MessageCallback;
import com.huawei.lark.push.mqtt.connection.MqttConnection;
import com.huawei.lark.push.mqtt.connection.impl.ConnectionManager;
import com.huawei.lark.push.mqtt.service.db.MessageRepository;
import com.huawei.lark.push.mqtt.service.message.PushMessageRouter;
import com.huawei.lark.push.mqtt.service.message.decoder.exception.MqttMessageType;
import com.huawei.lark.push.mqtt.service.message.decoder.exception.NoSuchMqttMessageTypeException;
import com.huawei.lark.push.mqtt.service.message.PushMessageProtos.PushMessage;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.e;
import org.eclipse.paho.client.mqttv3.n;

/**
 * 用于处理与服务器的连接状态管理和消息的接收
 */
public final class MqttManager implements ConnectCallback, MessageCallback {
    /**
     * Created lazily under the class lock in getInstance; volatile so the reference written there
     * is seen by other threads.
     */
    private static volatile MqttManager instance;
    private String tag = "MqttManager";
    private Logger2 log = PrefixedLogger.PrefixedLoggerHolder.INSTANCE;
    /**
     * The token from the last connect call that did not throw; its deviceId decides whether the
     * next connect can reconnect.
     */
    private AuthToken connectInfo;
    /**
     * 用于广播登录结果的intent
     */
    private Intent resultIntent = new Intent("com.huawei.lark.mqtt.result");

    private Context context;

    private MqttConnection client;

    private MqttConnectState connectState;


    private MqttManager(Context context) {
        connectState = new MqttConnectState();
        this.context = context.getApplicationContext();
        client = ConnectionManager.getInstance();
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static synchronized MqttManager getInstance(Context context) {
        if (instance == null) {
            instance = new MqttManager(context);
        }
        return instance;
    }

    /**
     * Synchronized so two callers cannot both pass the state check and start two connections. For
     * example, after a drop (connectedOnce true, the other two flags false), calling connect with
     * the same deviceId takes reConnect2, while a new deviceId or a first call takes a full
     * connect.
     */
    public synchronized void connect(AuthToken connectInfo) {
        if (!(this.connectState.connecting || this.connectState.connected)) {
            try {
                connectState.connecting = true;
                connectState.connected = false;
                connectState.log.warn(connectState.tag, "mqtt 正在连接");

                //判断已经有过连接了,而且此次连接和上次连接的标识相同
                if (connectState.connectedOnce &&
                        this.connectInfo != null &&
                        connectInfo.deviceId.equals(this.connectInfo.deviceId)) {
                    log.warn(tag, "已经连接过了，现在需要重新reConnect");
                    client.reConnect2();
                } else {
                    log.warn(tag, "第一次连接服务器");
                    client.connect(context, connectInfo, this, this);
                }

                // Stored only after the client call returns, so a call that throws leaves the
                // previous token for the next comparison.
                this.connectInfo = connectInfo;
            } catch (MqttException e) {
                // A synchronous failure resets the flags and broadcasts 0, just as an asynchronous
                // onFailure does.
                notifyConnectFailure();
                log.error(tag, "连接 mqtt服务器失败  ", e);
            }
        } else {
            // A repeated connect while online broadcasts success again, so a new listener still
            // learns the state; while connecting it only logs and waits for the callback.
            if (connectState.connected) {
                log.info(tag, "已经 在线");
                sendLoginResult(1);
            }
            if (connectState.connecting) {
                log.info(tag, "正在连接");
            }

        }
    }


    /**
     * 广播登录结果
     *
     * @param result 结果
     */
    private void sendLoginResult(int result) {
        resultIntent.putExtra("login_result", result);

        context.sendBroadcast(resultIntent);
    }

    private void notifyConnectFailure() {
        connectState.reset();
        sendLoginResult(0);
    }


    @Override
    public final void onSuccess(e token) {

        log.debug(tag, "登录成功 onSuccess " + token);

        // Setting connectedOnce here is what lets a later connect with the same deviceId reconnect
        // instead of connecting anew.
        this.connectState.connected = true;
        this.connectState.connectedOnce = true;
        this.connectState.connecting = false;
        connectState.log.warn(connectState.tag, "mqtt 连接成功");

        sendLoginResult(1);
    }

    @Override
    public final void onFailure(e token, Throwable ex) {
        log.error(tag, "登录失败 onFailure " + ex.getMessage(), ex);
        notifyConnectFailure();

    }

    @Override
    public final void onConnectionLost(Throwable cause) {
        // Only the flags are reset; unlike a failed login, a lost connection broadcasts no login
        // result.
        this.connectState.reset();
        log.error(tag, "连接断开了    " + cause.getMessage(), cause);
    }

    @Override
    public final void messageArrived(n message) throws NoSuchMqttMessageTypeException, InvalidProtocolBufferNanoException {
        log.info(tag, "  ===========messageArrived========== " + Thread.currentThread()
                .getName());

        byte[] src = message.a;
        // An empty or missing payload is dropped before its first byte is read.
        if (src == null || src.length == 0) {
            log.warn(tag, "收到的消息为空，丢弃");
            return;
        }
        // The type comes from the first byte shifted right by one. For example, a first byte of 5
        // gives type byte 2, and because 5 is odd the header is two bytes long.
        MqttMessageType headerType = MqttMessageType.fromByte((byte) (src[0] >> 1));
        if (headerType == MqttMessageType.NOSUCHTYPE) {
            throw new NoSuchMqttMessageTypeException(headerType.byteValue);
        }

        // 首字节的高位为消息类型；首字节为奇数时头部占 2 个字节，否则占 1 个字节
        byte[] remailingBytes;
        if (src[0] % 2 == 1) {
            // In the two-byte case, a one-byte message would otherwise give a negative array
            // length.
            if (src.length < 2) {
                log.warn(tag, "收到的消息长度不足，丢弃");
                return;
            }
            remailingBytes = new byte[src.length - 2];
            System.arraycopy(src, 2, remailingBytes, 0, remailingBytes.length);
        } else {
            remailingBytes = new byte[src.length - 1];
            System.arraycopy(src, 1, remailingBytes, 0, remailingBytes.length);
        }

        MqttMessageType type = MqttMessageType.fromByte((byte) (src[0] >> 1));
        if (type == MqttMessageType.NOSUCHTYPE) {
            throw new NoSuchMqttMessageTypeException(src[0]);
        }

        // Only PUSH messages are converted and routed; every other known type is logged and
        // ignored.
        if (type == MqttMessageType.PUSH) {
            PushMessage pushMsg = com.google.protobuf.nano.c.a(new PushMessage(), remailingBytes, remailingBytes.length);
            MessageEntity _message = new MessageEntity();
            _message.appId = pushMsg.appId;
            _message.title = pushMsg.title;
            _message.content = pushMsg.content;
            _message.messageId = pushMsg.messageId;
            _message.larkKv = pushMsg.kv;
            _message.larkNotify = pushMsg.notify;
            // A flag of 0 marks the message as notify-through; any other value clears that mark.
            _message.larkNotifyThrough = pushMsg.flag == 0 ? true : false;

            //交给相应的类进行下一步的消息分发处理
            PushMessageRouter router = PushMessageRouter.getInstance();
            // Messages whose notify is "-1" are dispatched without being stored or checked for
            // duplicates.
            if ("-1".equals(_message.larkNotify)) {
                router.dispatch(this.context, _message);
            } else {
                //按消息 id 去重，已存在的消息直接丢弃
                MessageRepository repository = MessageRepository.getInstance(this.context);
                if (!repository.exists(_message.messageId)) {
                    // The entity is inserted before dispatch, so a later redelivery with the same
                    // message id is found by exists and dropped.
                    repository.insertEntity(_message);
                    router.dispatch(this.context, _message);
                } else {
                    router.logger.info(router.logTag, "收到的消息已经存在了，丢弃");
                }
            }

            log.info(tag, "收到的消息的内容为： " + _message.toString());
        } else {
            log.warn(tag, "收到的消息的类型为  " + type + " 没有对这种类型的消息进行处理");
        }
    }

    @Override
    public final void deliveryComplete() {
        log.debug(tag, "消息下发完毕");
    }

    @Override
    public final void connectComplete(final boolean reconnect) {
        if (reconnect) {
            log.info(tag, "是重新登录的连接   ");
        } else {
            log.info(tag, "是新建立的连接   ");
        }
    }

}
