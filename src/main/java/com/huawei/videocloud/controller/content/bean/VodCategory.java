/*
 * Serializable value holding a VOD category's id, name, introduction and picture, plus private
 * flags for children, lock and authentication state.
 */
package com.huawei.videocloud.controller.content.bean;

import com.huawei.videocloud.sdk.mem.bean.Picture;

import java.io.Serializable;

public class VodCategory implements Serializable{

    /**
     * ID
     */
    public String id;
    
    /**
     * NAME
     */
    public String name;
    
    /**
     * 介绍
     */
    public String introduce;
    
    /**
     * 图片
     */
    public Picture picture;
    
    /**
     * 是否子分类;1：是 ；0 ：不是
     */
    private int hasChildren;
    
    /**
     * 分类是否锁定
     */
    private boolean locked = false;
    
    /**
     * 分类是否需要鉴权
     */
    private boolean needCheck = true;

    /**创建分类
     * 
     * @param id
     * @param name
     */
	public VodCategory(String id, String name) {
		super();
		// Only id and name are set; hasChildren starts at 0, locked at false and needCheck at
		// true.
		this.id = id;
		this.name = name;
	}
	
}
