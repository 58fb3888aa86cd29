package com.by.mfserver.rpc;

import com.by.mfserver.entity.Hairs;

/*Hairs表的数据查询结果返回*/
public class HairsListRpc extends ListRpcSerializable<Hairs>{

}
