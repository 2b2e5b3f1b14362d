/*
 * Wraps the SDK parameter JSON and its payData child for lookups of string values, falling back to
 * an empty string or "0" when the JSON or a node is missing. Product lookups go from payData to
 * productId to the field, and the pay code sits one level deeper under the channel.
 */
package com.lanvalio.minigame.bumper.vo;

import com.soul.sdk.utils.json.KJSONObject;

public class VoPayData {
	private KJSONObject mSdkParamsJSON;
	private KJSONObject mPayDataJSON;

	/**
	 * 构造函数
	 */
	public VoPayData(KJSONObject pSdkParamsJSON) {
		mSdkParamsJSON = pSdkParamsJSON;
		if (mSdkParamsJSON != null) {
			// payData stays null when no params are given, which makes every product lookup return
			// its default.
			mPayDataJSON = mSdkParamsJSON.getJSONObject("payData");
		}
	}
	
	/**
	 * 取得相应key的内容
	 * @return 内容
	 */
	public String getContent(String key) {
		if (mSdkParamsJSON != null) {
			return mSdkParamsJSON.optString(key, "");
		} 
		
		return "";
	}
	
	/**
	 * 获取二级节点内容
	 */
	public String getContent(String parentKey, String key) {
		String content = "";
		if (mSdkParamsJSON != null) {
			KJSONObject node = mSdkParamsJSON.getJSONObject(parentKey);
			if (node != null) {
				content = node.optString(key, "");
			}
		}
		return content;
	}
	
	public String getUrlNickname() {
		if (mSdkParamsJSON != null) {
			return mSdkParamsJSON.optString("urlNickname");
		}
		return "";
	}
	
	/**
	 * 获取计费点
	 */
	public String getPayCode(String productId, String channel) {
		String payCode = "0";
		if (mPayDataJSON != null) {
			KJSONObject product = mPayDataJSON.getJSONObject(productId);
			if (product != null) {
				KJSONObject channelNode = product.getJSONObject(channel);
				if(channelNode != null) {
					// The path is payData.productId.channel.paycode; e.g.
					// {"p1":{"ch":{"paycode":"001"}}} returns "001", and any null node leaves "0".
					payCode = channelNode.getString("paycode","0");
				}
				
			}
		}
		return payCode;
	}
	
	/**
	 * 获取计费名称
	 */
	public String getPayProductName(String productId) {
		String name = "";
		if (mPayDataJSON != null) {
			KJSONObject product = mPayDataJSON.getJSONObject(productId);
			if (product != null) {
				name = product.getString("name", "");
			}
		}
		return name;
	}
	
	/**
	 * 获取计费价格
	 */
	public String getPayPrice(String productId) {
		String price = "0";
		if (mPayDataJSON != null) {
			KJSONObject product = mPayDataJSON.getJSONObject(productId);
			// The price is returned as a string defaulting to "0", not parsed as a number.
			if (product != null)
				price = product.getString("price", "0");
		}
		return price;
	}
	
}
