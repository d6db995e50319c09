package com.zentevia.mail;

public class GMailSender {
	public GMailSender(String user, String password) {
	}

	public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
	}
}
