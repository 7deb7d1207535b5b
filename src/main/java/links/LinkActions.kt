package links

/** The two actions of the consent text's links (ActionLinkSpan 0 and 1). */
class LinkActions(val firstAction: () -> Any?, val secondAction: () -> Any?)
