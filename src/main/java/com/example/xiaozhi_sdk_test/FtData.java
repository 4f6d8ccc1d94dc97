/*
 * Message carrying source and destination node IDs, a command number, content and an optional
 * sequence ID, current time and expiry time. The String constructor parses a JSON object and
 * records in isRight whether parsing worked; toString builds the outgoing JSON text by hand,
 * adding optional fields only when set.
 */
package com.example.xiaozhi_sdk_test;

import org.json.JSONObject;

public class FtData {
	private String srcid;// 源节点
	private String dstid;// 目的节点
	private Integer cmd;// 命令字
	private String content;// 内容
	private boolean isRight;
	private String nowdate;//真正时间
	private String enddate;//过期时间
	private String seqid; //xiaozhi序列号
	
	
	public String getSeqid() {
		return seqid;
	}


	public void setSeqid(String seqid) {
		this.seqid = seqid;
	}


	public String getEnddate() {
		return enddate;
	}


	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}


	public String getNowdate() {
		return nowdate;
	}


	public void setNowdate(String nowdate) {
		this.nowdate = nowdate;
	}


	/**
	 * A message built by hand always counts as well-formed.
	 */
	public FtData(){
		isRight=true;
	}
	
	/**
	 * Reads only srcid, dstid, cmd and content; seqid and both dates stay null. cmd goes through
	 * toString, so 5 and "5" both parse. A missing key, a non-string srcid, dstid or content, or a
	 * non-integer cmd sets isRight to false, keeping any fields read before the failure.
	 */
	public FtData(String jsonStr){
		
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			srcid=(String) jsonObj.get("srcid");
			dstid=(String) jsonObj.get("dstid");
			cmd=new Integer((jsonObj.get("cmd")).toString());
			content=(String) jsonObj.get("content");
			isRight=true;
		} catch (Exception e) {
			isRight=false;
		}
		
	}
	
	/**
	 * 
	 * @return 返回是否是按照固定格式：{ srcid=:"xxxx", dstid="xxxx", cmd=xxxx, content="xxxx" }
	 */
	public boolean isRight(){
		return isRight;
	}
	
	public String getSrcid() {
		return srcid;
	}
	public void setSrcid(String srcid) {
		this.srcid = srcid;
	}
	public String getDstid() {
		return dstid;
	}
	public void setDstid(String dstid) {
		this.dstid = dstid;
	}
	public Integer getCmd() {
		return cmd;
	}
	public void setCmd(Integer cmd) {
		this.cmd = cmd;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Writes srcid, dstid and cmd first, then seqid, nowdate, enddate and content only when each
	 * is non-null.
	 */
	public String toString() {
		StringBuffer bf=new StringBuffer();
		bf.append("{");
		bf.append("\"srcid\":\"").append(srcid==null?"":srcid).append("\",");
		bf.append("\"dstid\":\"").append(dstid==null?"":dstid).append("\",");
		bf.append("\"cmd\":").append(cmd==null?"":cmd);
		
		if(seqid!=null)
			bf.append(",\"seqid\":\"").append(seqid).append("\"");
		if(nowdate!=null){
			// Strips '-', ' ' and ':' and drops the first two characters, so a value shaped
			// yyyy-MM-dd HH:mm:ss becomes yyMMddHHmmss; fewer than two characters left throws
			// StringIndexOutOfBoundsException.
			String ed=nowdate.replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "");
			ed=ed.substring(2);
			bf.append(",\"nowdate\":\"").append(ed).append("\"");
		}
		if(enddate!=null){
			// Only hyphens are removed, so yyyy-MM-dd becomes yyyyMMdd.
			String ed=enddate.replaceAll("-", "");
			bf.append(",\"enddate\":\"").append(ed).append("\"");
		}
		if(content!=null)
			bf.append(",\"content\":\"").append(content).append("\"");
		
		bf.append("}");
		return bf.toString();
	}
	
	

}
