/*
 * Marks a premium check that ended without an active entitlement.
 */
package app.core

import java.io.IOException

class ProfileCheckTimeoutException : IOException()
