package com.by.mfserver.rpc;

import com.by.mfserver.entity.Praiset;

/*
 * Praiset表的数据查询结果返回
 */
public class PraisetListRpc extends ListRpcSerializable<Praiset>{

}
