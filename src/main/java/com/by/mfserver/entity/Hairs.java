/*
 * Holds one hair-picture record as passed between HairsDaoImp and its callers, with plain getters
 * and setters and no logic.
 */
package com.by.mfserver.entity;

public class Hairs {
    /**
     * Boxed, so it can stay null on a record built for addHairs, which never binds it.
     */
    private Integer hairsid;//信息编号
  
    private String title;//标题
    private  String contents;//内容
    private String picdate;//时间
    private String picpath;
    /**
     * Primitive, so an unset count reads as 0; update writes it back together with hairsid.
     */
    private int  praisetime;//点赞次数

   
   public Integer getHairsid() {
    return hairsid;
  }
  public void setHairsid(Integer hairsid) {
    this.hairsid = hairsid;
  }
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }
  
  public String getContents() {
    return contents;
  }
  public void setContents(String contents) {
    this.contents = contents;
  }
  public String getPicdate() {
    return picdate;
  }
  public void setPicdate(String picdate) {
    this.picdate = picdate;
  }
  public String getPicpath() {
    return picpath;
  }
  public void setPicpath(String picpath) {
    this.picpath = picpath;
  }
  public int getPraisetime() {
    return praisetime;
  }
  public void setPraisetime(int praisetime) {
    this.praisetime = praisetime;
  }

}
