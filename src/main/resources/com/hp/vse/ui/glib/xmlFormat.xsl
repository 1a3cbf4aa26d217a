<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes a glib page document as HTML: an identity copy. The page's DOCTYPE is printed before
     it, so no declaration is written here. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" indent="no" encoding="UTF-8"/>
  <!-- Set by XMLTransform; indentation would change the content of textarea and pre. -->
  <xsl:param name="indent-increment" select="''"/>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

  <!-- The code PageG puts in a comment inside a script element must run as script. -->
  <xsl:template match="*[local-name()='script']/comment()">
    <xsl:text>&#10;</xsl:text>
    <xsl:value-of select="."/>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
