package util.sequence;

/* package private */ class SequenceImpl extends SequenceFactory {

}
