/*
 * Stores survey answers. AddQue inserts one row with the "add" statement from the class's
 * properties file and reports the outcome as an RPC result code.
 */
package com.by.mfserver.daoimp;

import com.baoyi.dao.DataSourceDao;

import inzi.jacky.mothers.questionnaire.Questionnaire;
import inzi.jacky.mothers.questionnaire.QuestionnaireDao;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbutils.DbUtils;
import org.json.rpc.commons.RpcSerializable;

public class QuestionnaireDaoImp extends DataSourceDao implements QuestionnaireDao {

	/*
	 * 保存一条问卷调查的回答
	 */
	@Override
	public RpcSerializable AddQue(Questionnaire questionnaire) {
		RpcSerializable rpc = new RpcSerializable();
		Connection conn = null;
		try {
			conn = this.getDataSource().getConnection();
			// The parameters follow the placeholder order of the add statement; commit true
			// commits the insert before the connection is closed in finally.
			queryRunner.updatework(conn, true, sqls.get("add"), new Object[] {
					questionnaire.getPackageName(), questionnaire.getQuestion(),
					questionnaire.getAnswer(), questionnaire.getTime()
				});
			rpc.setCode(1);
		} catch (SQLException e) {
			e.printStackTrace();
			rpc.setCode(-1);
		} finally {
			DbUtils.closeQuietly(conn);
		}
		return rpc;
	}
}
