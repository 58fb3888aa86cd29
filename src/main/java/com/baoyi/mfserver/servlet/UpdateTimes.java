/*
 * Adds one like to a hairs row by reading it through HairsDao and writing it back, answering 200
 * only when exactly one row was updated.
 */
package com.baoyi.mfserver.servlet;

import com.by.mfserver.daoimp.HairsDaoImp;
import com.by.mfserver.entity.Hairs;
import com.by.mfserver.idao.HairsDao;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Adds one like to the picture whose id is the form field "id".
 */
public class UpdateTimes extends HttpServlet {

	private final HairsDao hairsDao = new HairsDaoImp();

	@Override
	protected synchronized void doPost(HttpServletRequest req, HttpServletResponse resp) {
		Hairs hairs = hairsDao.findByID(Integer.parseInt(req.getParameter("id")));
		hairs.setPraisetime(hairs.getPraisetime() + 1);
		int rows = hairsDao.update(hairs).getCode();
		resp.setStatus(rows == 1 ? HttpServletResponse.SC_OK : HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	}
}
