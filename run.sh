#!/bin/sh
# Builds the war and starts Apache Pluto 2.0.3 on Tomcat 9 with the Mashups portlet on its default page.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package
R=target/run
T=$R/apache-tomcat-9.0.117
get() { mvn -q -B -N org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy -Dartifact=$1 -DoutputDirectory=$2; }
if [ ! -d $T ]; then
  get org.apache.tomcat:tomcat:9.0.117:tar.gz $R
  tar xzf $R/tomcat-9.0.117.tar.gz -C $R
  P=org.apache.portals.pluto
  for a in javax.portlet:portlet-api:2.0 javax.ccpp:ccpp:1.0 $P:pluto-container-api:2.0.3 \
      $P:pluto-container-driver-api:2.0.3 $P:pluto-taglib:2.0.3; do
    get $a $T/lib
  done
  get $P:pluto-portal:2.0.3:war $R
  unzip -q $R/pluto-portal-2.0.3.war -d $T/webapps/pluto
  echo '<Context crossContext="true"/>' > $T/webapps/pluto/META-INF/context.xml
  sed -i 's#"/testsuite" name="TestPortlet1"#"/mashups" name="MashupPortlet"#' $T/webapps/pluto/WEB-INF/pluto-portal-driver-config.xml
  sed -i 's#</tomcat-users>#<user username="pluto" password="pluto" roles="pluto"/></tomcat-users>#' $T/conf/tomcat-users.xml
fi
cp 001_mashups/target/mashups.war $T/webapps/
exec $T/bin/catalina.sh run
