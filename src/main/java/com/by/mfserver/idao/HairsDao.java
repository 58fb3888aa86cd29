/*
 * Declares the hair-picture data operations that HairsDaoImp carries out; the list lookups return
 * a wrapper with a code, while findByID returns the entity itself.
 */
package com.by.mfserver.idao;

import com.by.mfserver.entity.Hairs;
import com.by.mfserver.rpc.HairsListRpc;

import org.json.rpc.commons.RpcSerializable;

/*
 *对hairs表中的数据的处理
 */
public interface  HairsDao {
	public RpcSerializable addHairs(Hairs hairs);//添加图片
	public HairsListRpc findByPicdate();//获取hairs表中所有数据， 按时间
	public HairsListRpc findByPraiset();//获取hairs表中所有数据， 按热兴程度
	public RpcSerializable update(Hairs hairs);//更新点赞次数
	public Hairs findByID(int hairsid);//根据hairsid，在hairs中找到相应数据
}
