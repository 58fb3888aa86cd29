/*
 * Integration tests that start the real server before each test, on a fresh in-memory database and
 * upload folder. They drive it over HTTP and through the JSON-RPC DAO proxies from Utils.getDao.
 * They check stored rows, ordering, like counts, and the -1 codes and 500 status when tables are
 * missing.
 */
package com.baoyi.mfserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.by.mfserver.daoimp.HairsDaoImp;
import com.by.mfserver.daoimp.PraisetDaoImp;
import com.by.mfserver.daoimp.QuestionnaireDaoImp;
import com.by.mfserver.entity.Hairs;
import com.by.mfserver.entity.Praiset;
import com.by.mfserver.idao.HairsDao;
import com.by.mfserver.idao.PraisetDao;
import com.by.mfserver.rpc.PraisetListRpc;
import com.dalnevo.util.Utils;

import inzi.jacky.mothers.questionnaire.Questionnaire;
import inzi.jacky.mothers.questionnaire.QuestionnaireDao;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MFServerTest {

	private Server server;
	private HairsDao hairDao;

	@Before
	public void start() throws Exception {
		// TestServer.start sets Utils.server and Utils.url to the new port before the proxy is
		// made.
		server = TestServer.start();
		hairDao = Utils.getDao("hairDao", HairsDao.class);
	}

	@After
	public void stop() throws Exception {
		// Stopping frees the port; each test gets its own randomly named database, which
		// DB_CLOSE_DELAY=-1 keeps alive until the JVM exits.
		server.stop();
	}

	/**
	 * Posts the two multipart parts AddHairs reads: file, with its file name, and data, as a UTF-8
	 * caption. Returns the HTTP status.
	 */
	private static int upload(String name, byte[] bytes, String caption) throws Exception {
		HttpPost post = new HttpPost(Utils.server + "servlet/AddHairs");
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("file", new ByteArrayBody(bytes, name));
		entity.addPart("data", new StringBody(caption, Charset.forName("UTF-8")));
		post.setEntity(entity);
		return new DefaultHttpClient().execute(post).getStatusLine().getStatusCode();
	}

	/**
	 * Builds a Hairs with only title and picdate set; the other fields keep their defaults.
	 */
	private static Hairs hairs(String title, String picdate) {
		Hairs hairs = new Hairs();
		hairs.setTitle(title);
		hairs.setPicdate(picdate);
		return hairs;
	}

	@Test
	public void addHairsStoresTheFileAndItsRowAndFilesServesIt() throws Exception {
		assertEquals(200, upload("a.jpg", new byte[] { 1, 2, 3 }, "短发"));

		// With a fresh database, the single upload is the first row by date.
		Hairs stored = hairDao.findByPicdate().getDatas().get(0);
		assertEquals("a.jpg", stored.getTitle());
		assertEquals("短发", stored.getContents());
		assertEquals(0, stored.getPraisetime());
		// The bytes come back unchanged through the files servlet, and an unknown name gives 404.
		assertArrayEquals(new byte[] { 1, 2, 3 }, EntityUtils.toByteArray(
				new DefaultHttpClient().execute(new HttpGet(Utils.server + "files/a.jpg")).getEntity()));
		assertEquals(404, new DefaultHttpClient().execute(new HttpGet(Utils.server + "files/none.jpg"))
				.getStatusLine().getStatusCode());
	}

	@Test
	public void updateTimesAddsOneLike() throws Exception {
		// An empty caption is enough, since only the row's id is needed.
		upload("a.jpg", new byte[] { 1 }, "");
		int id = hairDao.findByPicdate().getDatas().get(0).getHairsid();

		HttpPost post = new HttpPost(Utils.server + "servlet/UpdateTimes");
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("id", "" + id)), "UTF-8"));
		assertEquals(200, new DefaultHttpClient().execute(post).getStatusLine().getStatusCode());
		// A new upload starts at zero likes, so one POST leaves exactly one.
		assertEquals(1, hairDao.findByID(id).getPraisetime());
	}

	@Test
	public void hairDaoOrdersByDateAndByLikesAndUpdates() {
		assertEquals(1, hairDao.addHairs(hairs("old.jpg", "2026-01-01 10:00:00.000")).getCode());
		assertEquals(1, hairDao.addHairs(hairs("new.jpg", "2026-02-01 10:00:00.000")).getCode());

		List<Hairs> byDate = hairDao.findByPicdate().getDatas();
		// findByPicdate lists the newest first, so February comes before January.
		assertEquals("new.jpg", byDate.get(0).getTitle());
		Hairs old = byDate.get(1);
		old.setPraisetime(5);
		assertEquals(1, hairDao.update(old).getCode());
		// findByPraiset orders by likes, so old, with 5, comes first.
		assertEquals("old.jpg", hairDao.findByPraiset().getDatas().get(0).getTitle());
		assertEquals(5, hairDao.findByID(old.getHairsid()).getPraisetime());

		// No row has id 999, so the update reports zero rows rather than an error.
		old.setHairsid(999);
		assertEquals(0, hairDao.update(old).getCode());
	}

	@Test
	public void praisetDaoUpdatesAndFindsByPicture() throws Exception {
		// The praiset row for picture 7 with count 2 is inserted directly with SQL.
		TestServer.update("INSERT INTO praiset (fk_hairsid, praisetime) VALUES (?, ?)", 7, 2);
		PraisetDao praisetDao = Utils.getDao("praisetDao", PraisetDao.class);
		Praiset praiset = new Praiset();
		praiset.setFk_hairsid(7);
		praiset.setPraisetime(3);

		// updatePraiset matches by fk_hairsid, so it sets picture 7's count to 3.
		assertEquals(1, praisetDao.updatePraiset(praiset).getCode());
		PraisetListRpc found = praisetDao.findByID(7);
		assertEquals(1, found.getCode());
		assertEquals(3, found.getDatas().get(0).getPraisetime());
		// A picture with no praiset row gives an empty list, not null.
		assertTrue(praisetDao.findByID(8).getDatas().isEmpty());
		praiset.setFk_hairsid(8);
		// Picture 8 has no row, so the update touches nothing and reports 0.
		assertEquals(0, praisetDao.updatePraiset(praiset).getCode());
	}

	@Test
	public void questionnaireDaoStoresOneAnswerRow() throws Exception {
		QuestionnaireDao dao = Utils.getDao("questionnaireDao", QuestionnaireDao.class);
		assertEquals(1, dao.AddQue(new Questionnaire(0, "com.dalnevo.meifa", "问题", "回答", Long.valueOf(0))).getCode());

		// The row is read back with plain SQL; H2 returns unquoted column names in upper case,
		// hence PACKAGENAME.
		List<Map<String, Object>> rows = TestServer.rows("SELECT * FROM questionnaire");
		assertEquals(1, rows.size());
		assertEquals("com.dalnevo.meifa", rows.get(0).get("PACKAGENAME"));
		assertEquals("问题", rows.get(0).get("QUESTION"));
		assertEquals("回答", rows.get(0).get("ANSWER"));
	}

	@Test
	public void failedStatementsGiveMinusOne() throws Exception {
		// The DAOs are built before the tables are dropped, because each constructor runs the
		// schema script, which creates missing tables.
		HairsDaoImp hairsDaoImp = new HairsDaoImp();
		PraisetDaoImp praisetDaoImp = new PraisetDaoImp();
		QuestionnaireDaoImp questionnaireDaoImp = new QuestionnaireDaoImp();
		TestServer.update("DROP TABLE hairs");
		TestServer.update("DROP TABLE praiset");
		TestServer.update("DROP TABLE questionnaire");

		assertEquals(-1, hairsDaoImp.addHairs(hairs("a.jpg", "")).getCode());
		assertEquals(-1, hairsDaoImp.findByPicdate().getCode());
		assertEquals(-1, hairsDaoImp.findByPraiset().getCode());
		assertEquals(-1, hairsDaoImp.update(hairs("a.jpg", "")).getCode());
		assertEquals(-1, praisetDaoImp.updatePraiset(new Praiset()).getCode());
		assertEquals(-1, praisetDaoImp.findByID(1).getCode());
		assertEquals(-1, questionnaireDaoImp.AddQue(new Questionnaire()).getCode());
		// The servlet's insert fails the same way, so the upload answers 500.
		assertEquals(500, upload("a.jpg", new byte[] { 1 }, ""));
	}
}
