/*
 * Checks feed and utility rules: AsHttpClient choosing between a cached copy and the network, the
 * forty-eight-hour cache age kept in shared preferences, WsInformati dropping events without a
 * catenaccio, and Util's trimming and HTML escaping.
 */
package it.garrovel.tn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.garrovel.tn.entities.Event;
import it.garrovel.tn.utility.AppConfiguration;
import it.garrovel.tn.utility.AsHttpClient;
import it.garrovel.tn.utility.Util;
import it.garrovel.tn.ws.WsInformati;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class RulesTest extends AppTestCase {

	@Test
	public void feedsAreReadFromTheirCacheFile() throws Exception {
		AsHttpClient banner = new AsHttpClient(app(), AppConfiguration.URL_BANNER);
		assertTrue(banner.getHttpString(true).contains("/media/allegati/nuovo_socio.pdf"));
		writeCache("banner.json", "{\"allegato\": \"/in/cache.pdf\"}");
		// With true the copy just written wins over the network; with false the server's feed
		// comes back.
		assertTrue(banner.getHttpString(true).contains("/in/cache.pdf"));
		assertTrue(banner.getHttpString(false).contains("/media/allegati/nuovo_socio.pdf"));
		// an error page is no content: the copy stays
		String[] entry = AppConfiguration.ARR_URL_FILE[AppConfiguration.ARR_URL_FILE.length - 1];
		// ARR_URL_FILE is static and shared, so the finally block must put the URL back or later
		// tests would fetch the wrong file.
		String url = entry[2];
		entry[2] = url.replace("banner.json", "assente.json");
		try {
			assertTrue(new AsHttpClient(app(), AppConfiguration.URL_BANNER).getHttpString(false).contains("/media/allegati/nuovo_socio.pdf"));
		} finally {
			entry[2] = url;
		}

		writeCache("banner.json", "{\"allegato\": \"/in/cache.pdf\"}");
		setOffline();
		assertTrue(banner.getHttpString(false).contains("/in/cache.pdf"));
		// No trovaci copy was written, so offline the result is null.
		assertNull(new AsHttpClient(app(), AppConfiguration.URL_TROVACI).getHttpString(true));
	}

	@Test
	public void cacheExpiresAfterFortyEightHours() {
		assertTrue(Util.isExpiredCache(app()));
		Util.updateCacheDate(app());
		assertFalse(Util.isExpiredCache(app()));
		// 49 hours back is one hour past the 48-hour limit.
		Date old = new Date(System.currentTimeMillis() - 49L * 60 * 60 * 1000);
		Util.getSharedPreferences(app()).edit().putString("CACHE_KEY_DATE", Util.formatISO8601.format(old)).commit();
		assertTrue(Util.isExpiredCache(app()));
	}

	@Test
	public void eventsNeedACatenaccioAndKeepTheirDocumentsApart() throws Exception {
		writeCache("informati.xml", "<events>"
				+ "<event><titolo>Senza catenaccio</titolo></event>"
				+ "<event><titolo>Con documenti</titolo><catenaccio>c</catenaccio><docs><doc><titolo>Doc A</titolo>"
				+ "<link>http://portal.example/a.pdf</link></doc></docs><link>http://portal.example/e/</link></event>"
				+ "<event><titolo>Documenti vuoti</titolo><catenaccio> </catenaccio><docs></docs></event>"
				+ "<event><titolo>Dopo, senza catenaccio</titolo></event></events>");
		List<Event> events = new WsInformati(app()).getList();
		// Events lacking a catenaccio element are dropped, the first and the last alike.
		assertEquals(2, events.size());
		Event withDocs = events.get(0);
		assertEquals("Con documenti", withDocs.getTitolo());
		assertEquals("http://portal.example/e/", withDocs.getLink().toString());
		assertEquals("Doc A", withDocs.getDocs().get(0).getTitolo());
		assertEquals("http://portal.example/a.pdf", withDocs.getDocs().get(0).getLink().toString());
		// A blank catenaccio still keeps the event, yet it and the empty docs element read back as
		// null.
		assertNull(events.get(1).getDocs());
		assertNull(events.get(1).getCatenaccio());
	}

	@Test
	public void textRules() {
		// With a limit of 10 and true, unodue tre is kept whole before the dots, but a word with
		// no space is cut to seven letters; with false, seven characters plus the dots make ten.
		assertEquals("unodue tre...", Util.trimString("unodue tre quattro", 10, true));
		assertEquals("abcdefg...", Util.trimString("abcdefghijkl", 10, true));
		assertEquals("unodue ...", Util.trimString("unodue tre quattro", 10, false));
		assertEquals("breve", Util.trimString("breve", 10, true));
		// A lone \n and the pair \n\r each become one <br>.
		assertEquals("perch&eacute; cos&igrave;<br>citt&agrave;<br>fine", Util.replaceHTML("perché così\ncittà\n\rfine"));
	}
}
