/*
 * Three empty outcome types of the plan check; only ProfileCheckError can be thrown.
 */
package app.core

/**
 * The answers of fetchPremiumStatus besides ProfileCheckTimeoutException (entitlement inactive).
 */
class ProfileCheckActive

class ProfileCheckNetworkError

/** The plan could not be checked for another reason than the network. */
class ProfileCheckError : Exception()
