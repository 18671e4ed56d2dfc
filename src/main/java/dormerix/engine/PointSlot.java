package dormerix.engine;

// A slot of the bonus pool
final class PointSlot {
}
