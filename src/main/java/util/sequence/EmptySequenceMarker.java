package util.sequence;

/* package private */ class EmptySequenceMarker {
}
