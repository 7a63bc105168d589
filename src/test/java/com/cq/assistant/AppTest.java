package com.cq.assistant;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * Every test runs the app against the stand-in server, reached through the JVM's proxy setting as
 * the README's start command does, so that no test leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		if (System.getProperty("http.proxyPort") == null) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + ApiServer.start(0).getAddress().getPort());
		}
	}
}
