"""The compile set's excludes in pom.xml, shared by the developer tools here."""
import re


def patterns(pom='pom.xml'):
    return re.findall(r'<exclude>(.*?)</exclude>', open(pom).read())


def excluded(rel, pats):
    """Whether a path relative to the source root is left out by one of the patterns."""
    return any((e.endswith('/**') and rel.startswith(e[:-3] + '/')) or e == rel for e in pats)
