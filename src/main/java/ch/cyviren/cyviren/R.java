package ch.cyviren.cyviren;

public final class R {}
