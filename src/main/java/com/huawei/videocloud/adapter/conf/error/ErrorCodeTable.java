/*
 * Turns an interface name and numeric error code into an ErrorInfo with a display message. Error
 * nodes are read once, when the lazily created instance is built, from a raw resource into a map
 * from code to nodes. createError uses the ErrorMessages text for the configured language when
 * that class defines the interface and code. Otherwise it takes the first node for the code whose
 * interface matches, falling back to the entry under key 999999999. Call-number placeholders in
 * the chosen text are then replaced, and the number and message are kept in instance fields.
 */
package com.huawei.videocloud.adapter.conf.error;

import com.huawei.ott.controller.R;
import com.huawei.videocloud.adapter.conf.CallNumberConfig;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.sdk.base.response.BaseErrorResponse;
import com.huawei.videocloud.sdk.mem.bean.LanguageType;
import com.elrotec.framework.plugable.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 错误码表.
 * 
 */
public final class ErrorCodeTable
{

    /**
     * 实例.
     */
    private static ErrorCodeTable instance = null;

    /**
     * 集团客服电话号码.
     */
    private String callNumber = null;

    /**
     * 错误信息.
     */
    private String lastMessage = null;

    /**
     * 错误码对应错误节点码.
     */
    private Map<Long, List<ErrorNode>> errorNodes = null;

    /**
     * 构造函数.
     */
    private ErrorCodeTable()
    {
        errorNodes = loadErrorNodes(R.raw.error_node_default);
    }

    /**
     * getInstance.
     * 
     * @return ErrorCodeTable
     */
    private static synchronized ErrorCodeTable getInstance()
    {
        if (instance == null)
        {
            instance = new ErrorCodeTable();
        }

        return instance;
    }

    /**
     * 获取错误码.
     * 
     * @param resp
     *            响应
     * @return 错误信息
     */
    public static synchronized ErrorInfo fromResponse(BaseErrorResponse resp)
    {
        // resp must not be null; its mem type serves as the interface name.
        return lookup(resp.getMemType(), resp.getRetCode());
    }

    /**
     * 获取错误信息.
     * 
     * @param intf
     *            接口
     * @param errcode
     *            错误码
     * @return 错误信息
     */
    public static synchronized ErrorInfo lookup(String intf, long errcode)
    {
        return getInstance().createError(intf, errcode);
    }

    /**
     * lookupHttp.
     * 
     * @param code
     *            code
     * @return ErrorInfo
     */
    public static synchronized ErrorInfo lookupHttp(String code)
    {
        // The first character is dropped and the rest decoded, so "x500" gives 500, "x0x1F" gives
        // 31 and "x010" gives 8; a remainder that is not a number throws NumberFormatException.
        long errcode = Long.decode(code.substring(1));
        return getInstance().createError("HTTP", errcode);
    }

    /**
     * createError.
     * 
     * @param intf
     *            接口
     * @param errcode
     *            错误码
     * @return 错误信息
     */
    private ErrorInfo createError(String intf, final long errcode)
    {
        final Map<Long, List<ErrorNode>> currtentErrorNodes = errorNodes;
        ErrorInfo errorInfo = new ErrorInfo();
        Logger.d("errorCode", "interface:"+intf+"errorCode:"+errcode);
        //CHECKSTYLE:OFF
        errorInfo.code = errcode;
        //CHECKSTYLE:ON

        boolean isHitHwDefinedErrorCode = ErrorMessages.contains(intf, errcode);

        // 如果是华为定义的错误码
        if (isHitHwDefinedErrorCode)
        {
            //兼容多语言
            String language = (String) ConfigCenterWrapper.getInstance().get("cfg_app_system_lang");
            //保加利亚语对应LanguageType.LOCALE
            LanguageType type;
            // Any language other than "bg", including null, uses ENGLISH.
            if ("bg".equals(language))
            {
                type = LanguageType.LOCALE;
            }
            else
            {
                type = LanguageType.ENGLISH;
            }
            Logger.d("error code language:","language:"+language);
            // 尝试获取华为定义的错误码对应的错误文案
            String errorMessage = ErrorMessages.getMessage(intf, type);
            
            // 没有对应文案时使用默认错误信息
            if (null != errorMessage)
            {
                errorInfo.message = errorMessage;
            }
            else
            {
                applyDefault(currtentErrorNodes, errorInfo);
            }

        }
        else
        {
            // 根据错误码从本地文件中获取错误信息
            final List<ErrorNode> nodes = currtentErrorNodes.get(errcode);
            // Nodes keep their file order, so the first whose interface matches wins; a code that
            // has nodes but none matching still falls back to the default.
            if (nodes != null && !nodes.isEmpty())
            {
                boolean isHit = false;
                for (final ErrorNode node : nodes)
                {
                    if (node.matches(intf))
                    {
                        isHit = true;
                        errorInfo.message = node.getMessage(intf);
                        break;
                    }
                }

                if (!isHit)
                {
                    applyDefault(currtentErrorNodes, errorInfo);
                }
            }
            else
            {
                applyDefault(currtentErrorNodes, errorInfo);
            }
        }

        // The longer placeholder is replaced first because it contains the shorter one; in the
        // other order "call_number_list" would become the number followed by "_list".
        this.callNumber = CallNumberConfig.getCallNumber();
        this.lastMessage = errorInfo.message;
        this.lastMessage = this.lastMessage.replaceAll("call_number_list", this.callNumber);
        this.lastMessage = this.lastMessage.replaceAll("call_number", this.callNumber);
        errorInfo.message = this.lastMessage;

        return errorInfo;
    }

    /**
     * Applies the same two substitutions in the same order with literal replace, leaving
     * callNumber and lastMessage untouched.
     */
    public static String replaceCallNumber(String message)
    {
        String callNumber = CallNumberConfig.getCallNumber();
        message = message.replace("call_number_list", callNumber);
        message = message.replace("call_number", callNumber);
        return message;
    }

    /**
     * 应用默认错误信息.
     * 
     * @param errorCodeMap
     *            errorCodeMap
     * @param errorInfo
     *            错误信息
     */
    private static void applyDefault(Map<Long, List<ErrorNode>> errorCodeMap, ErrorInfo errorInfo)
    {
        // Only the first node stored under 999999999 is used, asked for its "default" message;
        // with no such node the message stays as it was.
        List<ErrorNode> def = errorCodeMap.get(999999999L);
        if (def != null && !def.isEmpty())
        {
            //CHECKSTYLE:OFF
            errorInfo.message = def.get(0).getMessage("default");
            //CHECKSTYLE:ON
        }
    }

    /**
     * 加载错误节点.
     * 
     * @param resId
     *            资源id
     * @return 错误节点map
     */
    private static Map<Long, List<ErrorNode>> loadErrorNodes(int resId)
    {
        // Nodes are grouped by code, and nodes sharing a code are appended so they keep their file
        // order; if the resource yields no list the map stays empty, and every code outside
        // ErrorMessages then reaches applyDefault with nothing to apply.
        final Map<Long, List<ErrorNode>> errorCodeMap = new HashMap<Long, List<ErrorNode>>();

        final ErrorNodeList errorNodeList = ErrorMessages.load(ErrorNodeList.class, resId);
        if (errorNodeList != null)
        {
            for (final ErrorNode errorNode : errorNodeList.nodes)
            {
                if (errorCodeMap.containsKey(errorNode.code))
                {
                    errorCodeMap.get(errorNode.code).add(errorNode);
                }
                else
                {
                    final List<ErrorNode> errorNodeList2 = new ArrayList<ErrorNode>();
                    errorNodeList2.add(errorNode);
                    errorCodeMap.put(errorNode.code, errorNodeList2);
                }
            }
        }

        return errorCodeMap;
    }

}
