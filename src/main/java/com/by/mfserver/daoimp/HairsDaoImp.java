/*
 * Serves hair-picture records: every method takes a connection from the inherited data source,
 * runs a statement looked up by key in sqls through queryRunner, and closes the connection in
 * finally, keeping no state between calls. Insert and update report through an RpcSerializable
 * code, the two list queries wrap HairsListHandler rows in a HairsListRpc, and findByID returns
 * the bare Hairs built by HairsHandler.
 */
package com.by.mfserver.daoimp;

import com.baoyi.dao.DataSourceDao;
import com.baoyi.mfserver.handler.HairsHandler;
import com.baoyi.mfserver.handler.HairsListHandler;
import com.by.mfserver.entity.Hairs;
import com.by.mfserver.idao.HairsDao;
import com.by.mfserver.rpc.HairsListRpc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.DbUtils;
import org.json.rpc.commons.RpcSerializable;

public class HairsDaoImp extends DataSourceDao implements HairsDao {

	/*
	 * 添加美法图片
	 */
	@Override
	public RpcSerializable addHairs(Hairs hairs) {
		RpcSerializable rpc=new RpcSerializable();
		Connection conn=null;
		try {
			 conn=this.getDataSource().getConnection();
			// Values bind in the order title, contents, picdate, picpath, praisetime, which must
			// match the placeholders of the "add" statement; hairsid is not bound.
			queryRunner.updatework(conn, false, sqls.get("add"), new Object[]{
					hairs.getTitle(),hairs.getContents(),hairs.getPicdate(),
					hairs.getPicpath(),hairs.getPraisetime()
				});
			// Unlike update, this method commits explicitly before the finally block runs.
			DbUtils.commitAndClose(conn);
			// Code 1 follows a successful commit; any SQLException gives -1 instead, and its early
			// return still passes through finally.
			rpc.setCode(1);
		} catch (SQLException e) {
			e.printStackTrace();
			rpc.setCode(-1);
			return rpc;
		}finally{
			// Runs again after commitAndClose; a second quiet close of the same connection is
			// harmless.
			DbUtils.closeQuietly(conn);
		}
		return rpc;
	}
	
	/*
	 * 获取HAIRS表中所有数据 根据时间
	 */
	@Override
	public HairsListRpc findByPicdate() {
		System.out.println("dao进来");
		HairsListRpc rpc=new HairsListRpc();
		Connection conn=null;
		System.out.println("++++++");
		try {
			 conn=this.getDataSource().getConnection();
			// Rows come back as Hairs objects built by HairsListHandler, in whatever order the
			// "findByPicdate" statement gives.
			List<Hairs> datas=queryRunner.querywork(conn, false, sqls.get("findByPicdate"), 
					new HairsListHandler());
			System.out.println("服务器端"+datas.size());
			rpc.setDatas(datas);
	} catch (SQLException e) {
			e.printStackTrace();
			rpc.setCode(-1);
			return rpc;
		}finally{
			DbUtils.closeQuietly(conn);
		}
		return rpc;
	}
	
	
	/*
	 * 获取HAIRS表中所有数据 根据热兴的点赞次数
	 */
	@Override
	public HairsListRpc findByPraiset() {
		HairsListRpc rpc=new HairsListRpc();
		Connection conn=null;
		try {
			conn=this.getDataSource().getConnection();
			// Same steps as findByPicdate except for the statement key, so the two differ only in
			// the SQL behind them.
			List<Hairs> datas=queryRunner.querywork(conn, false, sqls.get("findByPraisetime"), 
					new HairsListHandler());
			System.out.println("服务器端"+datas.size());
			rpc.setDatas(datas);
	} catch (SQLException e) {
			e.printStackTrace();
			rpc.setCode(-1);
			return rpc;
		}finally{
			DbUtils.closeQuietly(conn);
		}
		return rpc;
	}
	
	/*
	 * 更新点赞次数
	 */
	@Override
	public RpcSerializable update(Hairs hairs) {
		RpcSerializable rpc=new RpcSerializable();
		
		Connection conn=null;
		try {
		conn=this.getDataSource().getConnection();
		// praisetime binds before hairsid, and the count of changed rows becomes the code, so 0
		// means no row matched and -1 means an exception.
		int rows=queryRunner.updatework(conn, true,sqls.get("update") ,
				new Object[] {hairs.getPraisetime(),hairs.getHairsid()});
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
	 *根据hairsid，在hairs中找到相应数据 
	 */
	@Override
	public Hairs findByID(int hairsid) {
		Hairs hairs=new Hairs();
		Connection conn=null;
		try {
			 conn=this.getDataSource().getConnection();
			hairs=queryRunner.querywork(conn, true, sqls.get("findByID"),
				new HairsHandler(),
						new Object[]{hairsid});
	    } catch (Exception e) {
		    System.out.println("进人findByid");
		    e.printStackTrace();
		    // A failed query goes on to the caller, not an empty Hairs that looks like a record.
		    throw new RuntimeException(e);
	    }
		finally{
		    DbUtils.closeQuietly(conn);
	    }
		System.out.println("findbyid"+hairs.getTitle());
	    return hairs;
	}

}
