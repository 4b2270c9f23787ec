package app.common

/** What a state monitor works for; it keeps a reference to it. */
interface Host
