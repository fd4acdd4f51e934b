/*
 * Holds a fixed JSON payload of a mobile operator provider list with two entries. Each entry has
 * an id, a short name and a logo URL.
 */
package app.mpr

const val mockProvidersJson: String = "{\"mobileOperatorProviderList\":[{\"id\":1,\"shortName\":\"benis\",\"logoUrl\":\"https://static.provider.example/img/providers/logoBig/1_l.png\"}, {\"id\":3,\"shortName\":\"\u0412\u0430\u043b\u0435\u0440\u0430\u0442\u0435\u043b\u0435\u043a\u043e\u043c\",\"logoUrl\":\"https://static.provider.example/img/providers/logoBig/1_l.png\"}]}"
