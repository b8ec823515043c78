package ads.cache

/** Compara objetos [AdInfo] por su prioridad, de mayor a menor. */
class ByPriorityComparator : Comparator<AdInfo> {
    override fun compare(a: AdInfo, b: AdInfo): Int =
        compareValues(b.priority, a.priority)
}
