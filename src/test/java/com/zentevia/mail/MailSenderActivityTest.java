package com.zentevia.mail;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import javax.mail.internet.MimeMessage;

/**
 * The activity's button against a local SMTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MailSenderActivityTest {
	GreenMail smtp;

	@Before
	public void setUp() {
		// Port 0 lets GreenMail bind any free port, so the real port is read back only after
		// start().
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
	}

	@After
	public void tearDown() {
		smtp.stop();
		// Cleared so later tests never see this run's server address.
		System.clearProperty("mail.smtp.host");
		System.clearProperty("mail.smtp.port");
	}

	void tapSendMail() {
		MailSenderActivity a = Robolectric.buildActivity(MailSenderActivity.class).setup().get();
		// The send button must stay the first child of the layout root; moving it breaks this
		// lookup.
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(0).performClick();
	}

	@Test
	public void sendMailDeliversTheMessage() throws Exception {
		// The server accepts only this login.
		smtp.setUser("sender@mail.example", "PASSWORD_PLACEHOLDER");
		tapSendMail();
		// Read without waiting, so sending must finish before performClick returns.
		MimeMessage[] got = smtp.getReceivedMessages();
		assertEquals(1, got.length);
		assertEquals("This is Subject", got[0].getSubject());
		assertEquals("This is Body", GreenMailUtil.getBody(got[0]).trim());
		assertEquals("test@mail.example", got[0].getFrom()[0].toString());
		assertEquals("recipient@mail.example", got[0].getAllRecipients()[0].toString());
	}

	@Test
	public void wrongCredentialsDeliverNothing() {
		smtp.setUser("sender@mail.example", "another-password");
		tapSendMail();
		assertEquals(0, smtp.getReceivedMessages().length);
	}
}
