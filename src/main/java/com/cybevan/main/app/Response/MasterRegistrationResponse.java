package com.cybevan.main.app.Response;

/**
 * The registration master data (streams and categories), kept as the server sends it.
 */
public class MasterRegistrationResponse {
}
