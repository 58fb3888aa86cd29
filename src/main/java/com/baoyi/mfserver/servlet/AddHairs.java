/*
 * Handles picture uploads. The file part is copied into the upload folder, then a hairs row is
 * written through HairsDao. The row gets the caption, a millisecond timestamp, a files/ path
 * matching the static servlet's mount, and zero likes. The response status reports whether the
 * insert worked.
 */
package com.baoyi.mfserver.servlet;

import com.by.mfserver.daoimp.HairsDaoImp;
import com.by.mfserver.entity.Hairs;
import com.by.mfserver.idao.HairsDao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

/**
 * Stores the multipart part "file" under the files folder by its own name and adds its hairs row,
 * with the part "data" as its caption.
 */
public class AddHairs extends HttpServlet {

	private final File files;
	private final HairsDao hairsDao = new HairsDaoImp();

	public AddHairs(File files) {
		this.files = files;
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException {
		Part file = req.getPart("file");
		// getName keeps only the last path element of the submitted name, so a client sending
		// x/a.jpg stores a.jpg; a later upload with the same name replaces that file.
		String name = new File(file.getSubmittedFileName()).getName();
		InputStream in = file.getInputStream();
		try {
			Files.copy(in, new File(files, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
		Hairs hairs = new Hairs();
		hairs.setTitle(name);
		hairs.setContents(new String(req.getPart("data").getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		hairs.setPicdate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
		hairs.setPicpath("files/" + name);
		hairs.setPraisetime(0);
		int code = hairsDao.addHairs(hairs).getCode();
		// Code 1 from addHairs gives 200; any other code, such as -1 on an SQL failure, gives 500.
		resp.setStatus(code == 1 ? HttpServletResponse.SC_OK : HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	}
}
