/*
 * Serves the app's JSON-RPC calls over POST. The three DAO implementations are registered once
 * under fixed names, each paired with its interface. Each request body is handed to jsonrpc4j,
 * which writes the reply to the response.
 */
package com.baoyi.mfserver.servlet;

import com.by.mfserver.daoimp.HairsDaoImp;
import com.by.mfserver.daoimp.PraisetDaoImp;
import com.by.mfserver.daoimp.QuestionnaireDaoImp;
import com.by.mfserver.idao.HairsDao;
import com.by.mfserver.idao.PraisetDao;
import com.googlecode.jsonrpc4j.JsonRpcMultiServer;

import inzi.jacky.mothers.questionnaire.QuestionnaireDao;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * JSON-RPC: "<name>.<method>" calls on hairDao, praisetDao and questionnaireDao.
 */
public class V1 extends HttpServlet {

	private final JsonRpcMultiServer rpc = new JsonRpcMultiServer();

	public V1() {
		// Each DAO is built once here, and its DataSourceDao constructor opens the database and
		// runs the schema script.
		rpc.addService("hairDao", new HairsDaoImp(), HairsDao.class);
		rpc.addService("praisetDao", new PraisetDaoImp(), PraisetDao.class);
		rpc.addService("questionnaireDao", new QuestionnaireDaoImp(), QuestionnaireDao.class);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		resp.setContentType("application/json-rpc");
		rpc.handleRequest(req.getInputStream(), resp.getOutputStream());
	}
}
