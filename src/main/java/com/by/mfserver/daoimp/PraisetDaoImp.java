/*
 * Updates and reads praise-count rows keyed by a picture id, taking a connection per call from the
 * inherited data source and closing it in finally. updatePraiset reports the changed-row count as
 * its code, and findByID returns every matching row in a PraisetListRpc.
 */
package com.by.mfserver.daoimp;

import com.baoyi.dao.DataSourceDao;
import com.baoyi.mfserver.handler.PraisetListHandler;
import com.by.mfserver.entity.Praiset;
import com.by.mfserver.idao.PraisetDao;
import com.by.mfserver.rpc.PraisetListRpc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.json.rpc.commons.RpcSerializable;

public class PraisetDaoImp extends DataSourceDao implements PraisetDao {

	/*
	 * 更新praiset表中关联的图片id和其点赞次数
	 */
	@Override
	public RpcSerializable updatePraiset(Praiset praiset) {
		RpcSerializable rpc=new RpcSerializable();
		Connection conn=null;
		try {
			conn=this.getDataSource().getConnection();
			System.out.println("dao掉了123");
			// praisetime binds before fk_hairsid, and the row count becomes the code, so 0 means
			// no row had that id and any exception gives -1.
			int rows=queryRunner.updatework(conn, true,sqls.get("update"),
					new Object[] {praiset.getPraisetime(),praiset.getFk_hairsid()});
			System.out.println("dao掉了");
			rpc.setCode(rows);
		

		} catch (Exception e) {
			e.printStackTrace();
			rpc.setCode(-1);
			return rpc;
		}
		finally{
			DbUtils.closeQuietly(conn);
		}
		return rpc;
	}

	
	/*
	 * 根据图片id，在praiset中找到相应数据 
	 */
	@Override
	public PraisetListRpc findByID(int fk_hairsid) {
		PraisetListRpc rpc=new PraisetListRpc();
		Connection conn=null;
		try {
			conn=this.getDataSource().getConnection();
			List<Praiset> praisetList=queryRunner.querywork(conn, false, sqls.get("findByID"),
					new PraisetListHandler(),new Object[]{fk_hairsid});
			System.out.println("listPraiset长度"+praisetList.size());
			rpc.setDatas(praisetList);
			// Code 1 marks success even when the list is empty.
			rpc.setCode(1);
			System.out.println("dao走了");
	} catch (SQLException e) {
			e.printStackTrace();
			rpc.setCode(-1);
			return rpc;
		}finally{
			DbUtils.closeQuietly(conn);
		}
		return rpc;
	}
}
