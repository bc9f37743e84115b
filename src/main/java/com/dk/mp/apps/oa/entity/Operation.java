/*
 * Next-step node data that Gson fills in HttpUtil.getOperations, read through getters only.
 */
package com.dk.mp.apps.oa.entity;

/**
 * 下一步环节；choose 为可选人员（逗号分隔的 id:姓名），为空时不选人
 */
public class Operation {
	private String nodeId;
	private String nodeName;
	private String choose;

	public String getNodeId() {
		return nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getChoose() {
		return choose;
	}
}
